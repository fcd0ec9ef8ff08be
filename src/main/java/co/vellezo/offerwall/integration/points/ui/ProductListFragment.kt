/*
 * Lists the products the user can save points toward and lets one be chosen as the wished product.
 * The selection lives in the adapter as a product id, seeded from the user's current wish. The
 * submit button passes a non-zero id to the presenter's saveData. The presenter is subscribed only
 * while the fragment is resumed and delivers rows through updateProductList, while saveDone sets
 * RESULT_OK and closes the hosting activity.
 */
package co.vellezo.offerwall.integration.points.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.databinding.FragmentProductListBinding
import co.vellezo.offerwall.databinding.ProductListItemBinding
import co.vellezo.offerwall.integration.points.ConstantsKt.percent
import co.vellezo.offerwall.integration.points.data.Product
import co.vellezo.offerwall.ui.base.BaseFragment
import co.vellezo.offerwall.utils.ImageLoader

/**
 * The coupons the user can save points for: one is picked (the current wish first) and the submit button saves it as
 * the wished product, then the screen closes.
 */
class ProductListFragment : BaseFragment(), ProductListContract.View {

    /**
     * Has to be assigned before onViewCreated, because reading an unassigned lateinit throws.
     */
    override lateinit var presenter: ProductListContract.Presenter

    /**
     * Non-null only between onCreateView and onDestroyView. Clearing it lets the old view tree be
     * released while the fragment lives on.
     */
    private var binding: FragmentProductListBinding? = null
    private val listAdapter = ProductAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentProductListBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 0 means no selection, both when there is no user or wish and in the submit check below.
        listAdapter.selectedProductId = VellezoInternal.shared?.user?.wishedProduct?.id ?: 0
        binding?.productList?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
        }
        binding?.submitButton?.setOnClickListener {
            // With nothing picked the click does nothing.
            if (listAdapter.selectedProductId != 0) {
                presenter.saveData(listAdapter.selectedProductId)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.subscribe()
    }

    override fun onPause() {
        super.onPause()
        presenter.unsubscribe()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun updateProductList(productList: List<Product>) {
        listAdapter.setData(productList)
    }

    override fun saveDone() {
        activity?.run {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private class ProductAdapter : RecyclerView.Adapter<ProductAdapter.ViewHolder>() {
        private var products: List<Product> = emptyList()
        var selectedProductId = 0

        fun setData(products: List<Product>) {
            this.products = products
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = products.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(ProductListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val product = products[position]
            // Every row compares the same current points with its own price. For example, 3000
            // points against a 10000 price shows "3,000" over "10,000", with the bar set by
            // percent(3000, 10000).
            val points = VellezoInternal.shared?.user?.currentPoints ?: 0
            with(holder.binding) {
                productNameLabel.text = product.name
                brandNameLabel.text = product.brandName
                numeratorLabel.text = String.format("%,d", points)
                denominatorLabel.text = String.format("%,d", product.price)
                progressBar.progress = percent(points, product.price)
                // Drives the row's selected look. It is re-evaluated on every bind, so recycled
                // rows never keep a stale highlight.
                innerView.isSelected = product.id == selectedProductId
                ImageLoader.downloadFileAsync(root.context, product.thumbnailUrl, thumbnail)
                root.setOnClickListener {
                    // notifyDataSetChanged rebinds every row, so the old choice loses its selected
                    // state and the tapped one gains it.
                    selectedProductId = product.id
                    notifyDataSetChanged()
                }
            }
        }

        class ViewHolder(val binding: ProductListItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
