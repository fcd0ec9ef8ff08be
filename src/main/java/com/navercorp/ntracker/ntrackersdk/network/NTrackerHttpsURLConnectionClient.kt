/*
 * Sends a request's body as an HTTP or HTTPS POST and turns the outcome into an
 * NTrackerNetworkResponse. The connection is wrapped with Firebase Performance instrumentation,
 * set up from the request's timeouts and headers, and written with a fixed-length body. Its status
 * code and headers are then read. Any exception along the way becomes an error response, and the
 * streams and connection are released in finally in every case.
 */
package com.navercorp.ntracker.ntrackersdk.network

import com.google.firebase.perf.network.FirebasePerfUrlConnection

import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection

import javax.net.ssl.HttpsURLConnection

class NTrackerHttpsURLConnectionClient : NTrackerNetworkClient {
    override fun post(networkRequest: NTrackerNetworkRequest): NTrackerNetworkResponse {
        var headerFields: Map<String, List<String>>? = null
        var responseCode = 0

        var urlConnection: HttpURLConnection? = null
        var outputStream: OutputStream? = null
        var stream: InputStream? = null
        try {
            // A null url, which the request returns when host plus path is malformed, throws here
            // and is caught, so it yields an error response.
            urlConnection = if ("https" == networkRequest.url!!.protocol) {
                FirebasePerfUrlConnection.instrument(networkRequest.url!!.openConnection()) as HttpsURLConnection
            } else {
                FirebasePerfUrlConnection.instrument(networkRequest.url!!.openConnection()) as HttpURLConnection
            }

            urlConnection.connectTimeout = networkRequest.connectTimeout
            urlConnection.readTimeout = networkRequest.requestTimeout
            urlConnection.doOutput = true
            urlConnection.requestMethod = "POST"
            for (key in networkRequest.headerFields.keys) {
                urlConnection.setRequestProperty(key, networkRequest.headerFields[key])
            }

            val postBody = networkRequest.body
            // Fixed-length mode sends a Content-Length equal to the body size instead of buffering
            // or chunking, and it has to be set before the output stream is opened. A null body
            // throws here.
            urlConnection.setFixedLengthStreamingMode(postBody!!.size)

            outputStream = urlConnection.outputStream
            outputStream!!.write(postBody)
            outputStream.flush()

            responseCode = urlConnection.responseCode
            headerFields = urlConnection.headerFields
            // Only 200 reads the normal input stream; any other code, including other 2xx codes,
            // opens the error stream.
            stream = if (responseCode == 200) {
                BufferedInputStream(urlConnection.inputStream)
            } else {
                BufferedInputStream(urlConnection.errorStream)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The finally block still runs after this return, closing whatever was opened before
            // the failure.
            return NTrackerNetworkResponse(networkRequest, e)
        } finally {
            try {
                outputStream?.close()
            } catch (ignored: IOException) {
            }
            try {
                stream?.close()
            } catch (ignored: IOException) {
            }
            try {
                urlConnection?.disconnect()
            } catch (ignored: Exception) {
            }
        }

        // This is reached only when no exception occurred, so headerFields was assigned. The
        // response body is passed as null here.
        return NTrackerNetworkResponse(networkRequest, responseCode, headerFields!!, null)
    }
}
