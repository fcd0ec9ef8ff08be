/*
 * Runs from androidx.startup and initializes Nelo before planting NeloTree, so Timber calls reach
 * NeloLog only after setup. No other initializer has to run before it.
 */
package com.rennedex.mybox.base.nelo2

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import timber.log.Timber

class Nelo2Initializer : Initializer<Unit> {

	@SuppressLint("LogNotTimber")
	override fun create(context: Context) {
		Log.v("create", "``Nelo2Initializer")
		Nelo.initial(context as Application)
		Timber.plant(NeloTree())
	}

	override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
