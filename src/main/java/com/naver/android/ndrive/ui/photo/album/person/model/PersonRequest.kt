/*
 * Request body that wraps one Person; its key comes from the property name person.
 */
package com.naver.android.ndrive.ui.photo.album.person.model

data class PersonRequest (
    var person: Person
)
