// Stand-in for the Kotlin accessor Firebase.remoteConfig of Firebase Remote Config
// (com.google.firebase:firebase-config), which no registry here serves: the stand-in
// FirebaseRemoteConfig's one instance. Holds only what the project calls.
package com.google.firebase.remoteconfig

import com.google.firebase.Firebase

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
