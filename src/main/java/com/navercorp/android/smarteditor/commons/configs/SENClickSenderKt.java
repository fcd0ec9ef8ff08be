/*
 * Empty holder method whose only role is to carry the ForService annotation for
 * SENClickCodeSender.
 */
package com.navercorp.android.smarteditor.commons.configs;

import com.navercorp.android.smarteditor.commons.ForService;

public final class SENClickSenderKt {
   /** SENClickCodeSender 선언에 붙은 어노테이션 보관용 */
   @ForService
   public static void SENClickCodeSender$annotations() {
   }
}
