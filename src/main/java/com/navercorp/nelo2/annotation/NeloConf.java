package com.navercorp.nelo2.annotation;

import com.navercorp.nelo2.android.CrashReportMode;
import com.navercorp.nelo2.android.Nelo2LogLevel;
import com.navercorp.nelo2.android.NeloSendMode;
import com.navercorp.nelo2.android.NeloSessionMode;
import com.navercorp.nelo2.android.ProtocolFactory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The NELO settings of an application, put on its Application class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NeloConf {

    String collectorUrl();

    Class<? extends ProtocolFactory> protocolFactoryClass();

    String projectName();

    String projectVersion();

    String logType() default "nelo2-log";

    String logSource() default "nelo2-android";

    CrashReportMode mode() default CrashReportMode.SLIENT;

    NeloSendMode sendMode() default NeloSendMode.ALL;

    NeloSessionMode sendInitLog() default NeloSessionMode.NONE;

    Nelo2LogLevel logLevel() default Nelo2LogLevel.DEBUG;

    boolean enableSendLogCatMain() default false;

    boolean enableSendLogCatRadio() default false;

    boolean enableSendLogCatEvents() default false;

    boolean debug() default false;

    int resDialogIcon() default 0;

    int resDialogTitle() default 0;

    int resDialogText() default 0;
}
