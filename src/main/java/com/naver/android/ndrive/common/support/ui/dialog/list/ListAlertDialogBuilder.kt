/*
 * Builds a Material alert dialog whose body is a RecyclerView list of items with a title and an
 * optional icon. The dialog and its view binding are created in init, so every setter acts
 * directly on the already-built dialog and returns the builder for chaining. A row tap runs that
 * item's own listener and then dismisses the dialog. Long taps are not consumed.
 */
package com.naver.android.ndrive.common.support.ui.dialog.list

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.core.databinding.LayoutAlertDialogListBinding

public class ListAlertDialogBuilder(val context: Context) {
    private val adapter = ListAlertDialogAdapter()
    private lateinit var dialog: AlertDialog
    private lateinit var binding: LayoutAlertDialogListBinding

    private fun initClickListener() {
        adapter.setRecyclerItemClickListener(object : RecyclerItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The position comes from the holder's bind call and indexes the same itemList
                // that the adapter displays.
                adapter.itemList[position].onClickListener?.onClick(view)
                dialog.dismiss()
            }

            override fun onItemLongClick(view: View, position: Int): Boolean {
                return false
            }
        })
    }

    private fun bindAdapter() {
        binding.recyclerView.adapter = adapter
    }

    private fun initViews() {
        binding = LayoutAlertDialogListBinding.inflate(LayoutInflater.from(context))
        dialog = MaterialAlertDialogBuilder(context).setView(binding.root).create()
        // The listener is installed before the adapter is attached, so every view holder is
        // created with it.
        initClickListener()
        bindAdapter()
    }

    public fun getDialog(): AlertDialog = dialog

    public fun setCancelable(cancelable: Boolean): ListAlertDialogBuilder {
        dialog.setCancelable(cancelable)
        return this
    }

    public fun setItemList(list: ArrayList<ListItem>?): ListAlertDialogBuilder {
        adapter.setDataList(list)
        return this
    }

    public fun setOnCancelListener(onCancelListener: DialogInterface.OnCancelListener): ListAlertDialogBuilder {
        dialog.setOnCancelListener(onCancelListener)
        return this
    }

    public fun show() {
        dialog.show()
    }

    public fun showAndSetWidth(width: Int) {
        show()
        // The decor view's horizontal padding is added on top of the requested content width
        val paddingWidth = dialog.window?.decorView?.run {
            paddingLeft + paddingRight
        } ?: 0
        // The window is sized only after show, once the decor view exists. For example, a width of
        // 800 with 24 px of padding on each side gives an 848 px window.
        dialog.window?.setLayout(width + paddingWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    public data class ListItem(val title: String?, val onClickListener: View.OnClickListener?, val icon: Drawable? = null)

    init {
        initViews()
    }
}
