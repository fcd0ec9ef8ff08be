/*
 * Relative .cmd download paths converting ndoc to doc or pdf, nppt to pptx and nxls to xlsx.
 */
package com.naver.android.ndrive.constants.apis;

public interface OfficeAPIs {
	// NDOC
	String NDOC_TO_DOC_DOWNLOAD_URL = "/ndoc2doc.cmd";
	String NDOC_TO_PDF_DOWNLOAD_URL = "/ndoc2pdf.cmd";

	// NPPT
	String NPPT_TO_PPTX_DOWNLOAD_URL = "/nppt2pptx.cmd";

	// NXLS
	String NXLS_TO_XLSX_DOWNLOAD_URL = "/nxls2xlsx.cmd";

}
