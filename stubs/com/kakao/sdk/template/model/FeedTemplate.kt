// Stand-in for the Kakao SDK's feed template model (com.kakao.sdk.template.model: FeedTemplate,
// Content, Link, Button), which no registry here serves: plain holders of what a shared message
// would show. Holds only what the project calls.
package com.kakao.sdk.template.model

class Link(val webUrl: String?, val mobileWebUrl: String?)

class Content(val title: String, val imageUrl: String, val link: Link)

class Button(val title: String, val link: Link)

/** itemContent and social are parts of a feed message the project leaves out (it passes null). */
class FeedTemplate(
    val content: Content,
    val itemContent: Any?,
    val social: Any?,
    val buttons: List<Button>?,
)
