// Stand-in for the Kotlin accessor Firebase.remoteConfig of Firebase Remote Config's ktx module
// (com.google.firebase:firebase-config-ktx), which no registry here serves: the stand-in
// FirebaseRemoteConfig's one instance. Holds only what the project calls.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
