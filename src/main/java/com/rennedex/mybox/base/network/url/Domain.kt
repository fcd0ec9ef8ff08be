/*
 * Holds the addresses the network layer uses as servers; all but thumb are compile-time constants,
 * while thumb is a mutable property that any code can reassign at runtime.
 */
package com.rennedex.mybox.base.network.url

object Domain {
    const val api = "https://api.storage-app.example"
    const val webFront = "https://front.storage-app.example"
    const val notice = "https://notice.portal.example"
    /**
     * Unlike most entries, this includes a path after the host.
     */
    const val auth = "https://nid.portal.example/v1/appauth/authkey"
    const val file = "https://fs.storage-app.example"
    const val photoApi = "https://api.photo.storage-app.example"
    const val officeViewer = "https://viewer.storage-app.example"
    const val contact = "https://api.contact.portal.example"
    const val ems = "https://storage-app.example"
    /**
     * This also includes a full path, ending in a file name.
     */
    const val g2n = "https://cloudstorage.portal.example/upload/getAccessToken.json"
    const val mapi = "https://gmapi.storage-app.example"
    const val mobileWeb = "https://m.storage-app.example"
    const val photo = "https://apis.portal.example"

    /**
     * 변경 가능한 주소이므로 별도 변수로 관리
     */
    var thumb = "https://thumb.photo.storage-app.example"
}
