/*
 * Supplies the login repository from NidLoginFeatureModule through a function object typed to
 * return Any.
 */
package com.navercorp.nid.login.ui.viewmodel

import com.navercorp.nid.login.NidLoginFeatureModule

object NidLoginRepositoryProvider : () -> Any {
  override fun invoke(): Any = NidLoginFeatureModule.provideNidLoginRepository()
}
