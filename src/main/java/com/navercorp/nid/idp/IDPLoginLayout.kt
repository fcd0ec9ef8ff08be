/*
 * Builds a login button view for one identity provider. Each constructor inflates the binding into
 * this layout, then calls init, which sets the icon background from the IDPInfo and adds the
 * binding root. Click handling is attached later through setIconOnClickListener.
 */
package com.navercorp.nid.idp

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.Keep
import androidx.appcompat.content.res.AppCompatResources

import com.navercorp.nid.core.databinding.IdpLoginLayoutBinding

@Keep
class IDPLoginLayout : LinearLayout {
    /**
     * Both constructors assign this before calling init, which reads it.
     */
    private val binding: IdpLoginLayoutBinding

    //생성자1
    constructor(context: Context, idpInfo: IDPInfo) : super(context) {
        binding = IdpLoginLayoutBinding.inflate(LayoutInflater.from(context), this)
        init(context, idpInfo)
    }

    //생성자2
    constructor(context: Context, attrs: AttributeSet, idpInfo: IDPInfo) : super(context, attrs) {
        binding = IdpLoginLayoutBinding.inflate(LayoutInflater.from(context), this)
        init(context, idpInfo)
    }

    private fun init(context: Context, idpInfo: IDPInfo) {
        val icon = binding.icon
        // iconId must be a drawable resource id; the drawable is resolved with the binding root's
        // context.
        icon.background = AppCompatResources.getDrawable(binding.root.context, idpInfo.iconId)
        addView(binding.root)
    }

    /**
     * The listener goes on iconButton, not icon; init never uses idpInfo.clickListener, so callers
     * must attach it here.
     */
    fun setIconOnClickListener(listener: View.OnClickListener) {
        // IDP 로그인 버튼의 클릭 이벤트 리스너 설정
        binding.iconButton.setOnClickListener(listener)
    }
}
