/*
 * Builds the list of URL interceptors for a web view. A CommonSchemeInterceptor always comes
 * first, then one adapter for each plugin class name that loads. Plugins are loaded only when the
 * parent object passes a reflective check for startActivityForResultOnFr and a parentActivity
 * accessor. An object that passes but does not implement IWebServicePlugin is wrapped, so that
 * calls reach it through reflection. Each plugin is built by reflection, preferring a constructor
 * that takes the interface over a no-arg one. Failures are logged and skipped.
 */
package com.nhn.webkit.plugin

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.naver.webview.core.interceptor.CommonSchemeInterceptor
import com.naver.webview.core.interceptor.UrlInterceptor
import com.naver.webview.core.plugin.UrlInterceptorFactory
import com.nhn.webkit.WebServicePlugin
import timber.log.Timber
import java.lang.reflect.InvocationTargetException

/**
 * Plugin을 조합해 UrlInterceptor List 생성하는 Factory 구현체
 * CommonSchemeInterceptor 와 Plugin을 Chaining
 */
class UrlInterceptorFactoryImpl : UrlInterceptorFactory {

    override fun create(
        context: Context,
        pluginClassNames: Array<String>?,
        parentActivity: Any?,
    ): List<UrlInterceptor> {
        // The list keeps insertion order, so the common scheme interceptor sits first and plugins
        // follow the order of pluginClassNames.
        val interceptors = mutableListOf<UrlInterceptor>()
        // CommonSchemeInterceptor
        interceptors.add(CommonSchemeInterceptor(context))
        // Plugin
        if (parentActivity != null && isCompatiblePlugin(parentActivity) && pluginClassNames != null) {
            // 다른 버전의 IWebServicePlugin 지원
            val compatiblePlugin = parentActivity as? WebServicePlugin.IWebServicePlugin ?: createCompatibleWrapper(parentActivity)
            // A name that fails to load adds nothing and is only logged. For example, three names
            // with one bad class give three interceptors: the common one plus two plugins.
            pluginClassNames.forEach { className ->
                val plugin = instantiatePlugin(className, compatiblePlugin)
                if (plugin != null) {
                    interceptors.add(PluginInterceptorAdapter(plugin))
                } else {
                    Timber.w("Failed to load plugin: $className")
                }
            }
        }
        return interceptors
    }

    /**
     * 클래스 이름으로 plugin 인스턴스 생성
     * IWebServicePlugin을 생성자 인자로 받는 생성자 또는 no-arg 생성자 지원
     */
    @Suppress("UNCHECKED_CAST")
    private fun instantiatePlugin(className: String, parentActivity: WebServicePlugin.IWebServicePlugin): WebServicePlugin? {
        return try {
            // This cast is unchecked, so a class that is not a WebServicePlugin fails only at the
            // cast after newInstance. The generic handler catches that failure and returns null.
            val pluginClass = Class.forName(className) as Class<out WebServicePlugin>

            // 먼저 IWebServicePlugin을 생성자 인자로 받는 생성자 시도
            try {
                val constructor = pluginClass.getConstructor(WebServicePlugin.IWebServicePlugin::class.java)
                // An exception thrown by the plugin's constructor arrives as
                // InvocationTargetException and ends in the outer handler, which returns null.
                constructor.newInstance(parentActivity) as WebServicePlugin
            } catch (e: NoSuchMethodException) {
                Timber.i(e, "No suitable constructor found for plugin: $className")

                // IWebServicePlugin 생성자가 없으면 no-arg 생성자 시도
                try {
                    val constructor = pluginClass.getConstructor()
                    constructor.newInstance() as WebServicePlugin
                } catch (e: NoSuchMethodException) {
                    Timber.w(e, "No suitable constructor found for plugin: $className")
                    return null
                }
            }
        } catch (e: ClassNotFoundException) {
            Timber.w(e, "Plugin class not found: $className")
            null
        } catch (e: Exception) { // InstantiationException, IllegalAccessException, InvocationTargetException
            Timber.e(e, "Failed to create plugin: $className")
            null
        }
    }

    /**
     * IWebServicePlugin과 호환되는 플러그인인지 확인
     * startActivityForResultOnFr 메서드를 가진 객체인지 확인
     */
    private fun isCompatiblePlugin(parentActivity: Any): Boolean {
        try {
            // Only public methods are searched, inherited ones included. The signature must be
            // exactly (Intent, primitive int).
            val methods = parentActivity.javaClass.methods
            val hasStartActivityForResultOnFr = methods.any { method ->
                method.name == "startActivityForResultOnFr" &&
                        method.parameterTypes.size == 2 &&
                        method.parameterTypes[0] == android.content.Intent::class.java &&
                        method.parameterTypes[1] == Int::class.javaPrimitiveType
            }

            // getParentActivity 메서드 또는 parentActivity 필드 확인
            val hasParentActivity = try {
                // getDeclaredField looks only at the object's own class, not its superclasses, so
                // an inherited field falls through to the method check below.
                val field = parentActivity.javaClass.getDeclaredField("parentActivity")
                // The name comparison also accepts an Activity type from another class loader,
                // where isAssignableFrom would return false.
                android.app.Activity::class.java.isAssignableFrom(field.type) || field.type.name == "android.app.Activity"
            } catch (e: NoSuchFieldException) {
                Timber.w(e, "No parentActivity field found.")
                // A getter for parentActivity is named getParentActivity, and both names are
                // accepted. The return type must be exactly Activity, so a getter that returns an
                // Activity subclass is rejected.
                methods.any { method ->
                    (method.name == "getParentActivity" || method.name == "parentActivity") &&
                            (method.returnType == android.app.Activity::class.java ||
                                    method.returnType.name == "android.app.Activity")
                }
            }

            // Both checks must hold. Any reflection error makes the object incompatible, and then
            // no plugins are loaded at all.
            return hasStartActivityForResultOnFr && hasParentActivity
        } catch (e: Exception) {
            Timber.w(e, "Error checking IWebServicePlugin compatibility")
            return false
        }
    }

    /**
     * 다른 버전의 IWebServicePlugin을 호환되는 형태로 변환
     */
    private fun createCompatibleWrapper(originalActivity: Any): WebServicePlugin.IWebServicePlugin {
        return object : WebServicePlugin.IWebServicePlugin {
            @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
            override fun startActivityForResultOnFr(intent: Intent, requestCode: Int) {
                // The method is looked up on every call. Exceptions from the target method arrive
                // wrapped in InvocationTargetException, as the declaration states.
                val method = originalActivity.javaClass.getMethod("startActivityForResultOnFr",
                    android.content.Intent::class.java, Int::class.javaPrimitiveType)
                method.invoke(originalActivity, intent, requestCode)
            }

            override val parentActivity: Activity?
                get() {
                    return try {
                        // Reads the field even when it is private. A value that is not an Activity
                        // yields null rather than an error.
                        val field = originalActivity.javaClass.getDeclaredField("parentActivity")
                        field.isAccessible = true
                        field.get(originalActivity) as? Activity
                    } catch (e: NoSuchFieldException) {
                        Timber.i(e, "No parentActivity field found.")
                        // getParentActivity 메서드 시도
                        val method = originalActivity.javaClass.methods.firstOrNull {
                            it.name == "getParentActivity" || it.name == "parentActivity"
                        }
                        try {
                            method?.invoke(originalActivity) as? Activity
                        } catch (e: Exception) {
                            Timber.i(e, "Error getting parentActivity")
                            null
                        }
                    } catch (e: Exception) {
                        Timber.i(e, "Error getting parentActivity")
                        null
                    }
                }
        }
    }
}
