/*
 * Supplies the rows for a country-code spinner from a fixed list of NidCountryCode values. The
 * closed spinner shows only the code through getView, while the open list shows country name and
 * code through getDropDownView and marks the entry whose isSelected flag is set with an icon and a
 * distinct background. Both views read straight from codeList by position, and codeList is the
 * same list handed to ArrayAdapter, so positions and counts agree.
 */
package com.navercorp.nid.login.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.content.res.AppCompatResources
import com.navercorp.nid.login.databinding.NidDropdownItemLayoutBinding
import com.navercorp.nid.login.databinding.NidSpinnerItemOptionBinding
import com.navercorp.nid.login.domain.vo.NidCountryCode

internal class NidCountryCodeSpinnerAdapter(
    private val context: Context,
    private val codeList: List<NidCountryCode>,
) : ArrayAdapter<NidCountryCode>(
    context,
    android.R.layout.simple_spinner_dropdown_item,
    com.navercorp.nid.login.R.id.code,
    codeList,
) {

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        // A new row is inflated on every call; convertView is not read.
        val binding = NidDropdownItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        val countryCode = codeList[position]

        binding.country.text = countryCode.country
        binding.code.text = countryCode.code

        if (countryCode.isSelected) {
            binding.iconSelect.visibility = View.VISIBLE
            binding.root.background = AppCompatResources.getDrawable(
                binding.root.context, com.navercorp.nid.login.R.drawable.nid_dropdown_item_selected_background
            )
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so unselected rows line up with
            // the selected one.
            binding.iconSelect.visibility = View.INVISIBLE
            binding.root.background = AppCompatResources.getDrawable(
                binding.root.context, com.navercorp.nid.login.R.drawable.nid_dropdown_item_background
            )
        }
        return binding.root
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        val binding = NidSpinnerItemOptionBinding.inflate(LayoutInflater.from(context), parent, false)

        binding.text.text = codeList[position].code
        return binding.root
    }

}
