/*
 * Shows a group of people as up to four circular face thumbnails plus name labels, inflating its
 * layout through data binding in every constructor. setPersonInfo resolves an origin person from
 * an id string, picks a primary person who has a name, and then runs updateDescription and
 * updateImages with both. updateImages reorders the list and hands each entry to loadPersonImage,
 * which loads faces with Glide. The lazy view lists read binding, so they are valid only after
 * init has run. getPersonDescription reads back the label text that setPersonInfo wrote.
 */
package com.naver.android.ndrive.ui.photo.album.person.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.naver.android.ndrive.core.databinding.PersonTogetherHeaderBinding
import com.naver.android.ndrive.utils.FaceThumbnailUtils
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R
import transformation.CircleCropTransformation
import model.PersonResponse

class MultiplePersonHeaderView : ConstraintLayout {
    lateinit var binding: PersonTogetherHeaderBinding

    /**
     * Slot order is display order: index 0 is the first image and index 3 the last, matching the
     * reordered list built in updateImages.
     */
    private val imageViewList by lazy {
        listOf(
            binding.firstImage,
            binding.secondImage,
            binding.thirdImage,
            binding.lastImage
        )
    }

    /**
     * loadPersonImage makes only the holders at index 2 and 3 visible, so the first two keep the
     * visibility the layout gives them.
     */
    private val imageHolderList by lazy {
        listOf(
            binding.firstImageView,
            binding.secondImageView,
            binding.thirdImageView,
            binding.lastImageView
        )
    }

    constructor(context: Context) : super(context) { init(context) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    fun init(context: Context?) {
        // Inflates with attachToRoot true, so the layout becomes this view's child and binding is
        // ready before any other method runs.
        binding = DataBindingUtil.inflate(
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            R.layout.person_together_header, this, true
        )
    }


    /**
     * Returns null when the person has no cover face, so Glide gets a null model for that slot.
     */
    private fun getCoverFaceThumbnail(person: PersonResponse.Person): String? =
        person.coverFace?.let { FaceThumbnailUtils.getFaceCropThumbnail(it).toString() }

    private fun loadPersonImage(index: Int, person: PersonResponse.Person) {
        // With more than four people, only the first four in the reordered list get images; the
        // rest are skipped here.
        if(index >= imageViewList.count()) return
        val imageView = imageViewList[index]
        if(index > 1) imageHolderList[index].visibility = View.VISIBLE
        Glide.with(this)
            .load(
                getCoverFaceThumbnail(person)
            )
            .placeholder(ContextCompat.getDrawable(context, R.drawable.img_face_loading))
            .transform(CircleCropTransformation(Glide.get(context).bitmapPool))
            .into(imageView)
    }

    /**
     * Filters out a person with a given personIdx from the list.
     */
    private fun filterOutPerson(persons: List<PersonResponse.Person>, excludePersonIdx: Long): List<PersonResponse.Person> {
        return persons.filter { it.personIdx != excludePersonIdx }
    }

    /**
     * Finds the first person in the list that has a non-empty name.
     */
    private fun findPersonWithName(persons: List<PersonResponse.Person>): PersonResponse.Person? {
        return persons.find { !it.name.isNullOrEmpty() }
    }

    /**
     * Finds the origin person based on the provided origin person ID.
     */
    private fun findOriginPerson(persons: List<PersonResponse.Person>, originPersonId: String): PersonResponse.Person {
        // originPersonId must parse as a Long or toLong throws; an unknown id falls back to the
        // first entry, so the list must not be empty.
        return persons.find { it.personIdx == originPersonId.toLong() } ?: persons[0]
    }

    /**
     * Updates the person description (name labels) in the view.
     */
    private fun updateDescription(
        personList: List<PersonResponse.Person>,
        originPerson: PersonResponse.Person,
        primaryPerson: PersonResponse.Person?
    ) {
        when {
            // Exactly two people: both names are shown only when both are present; otherwise the
            // count text is built with 2.
            personList.count() == 2 -> {
                val otherPerson = filterOutPerson(personList, originPerson.personIdx)
                val firstPersonName = originPerson.name
                val secondPersonName = otherPerson[0].name
                if (!firstPersonName.isNullOrEmpty() && !secondPersonName.isNullOrEmpty()) {
                    binding.personFirstDes.text = "$firstPersonName"
                    binding.personSecondDes.text = "$secondPersonName"
                    binding.personDescriptionSpace.visibility = View.VISIBLE
                } else {
                    binding.personFirstDes.text = ResourceUtils.getString(R.string.people_name_title_together_no, personList.count())
                }
            }
            // Any other size with a named primary, e.g. five people, shows that name and the count
            // text with 4, the others excluding the primary.
            primaryPerson != null && !primaryPerson.name.isNullOrEmpty() ->{
                binding.personFirstDes.text = primaryPerson.name
                binding.personSecondDes.text = ResourceUtils.getString(R.string.people_name_title_together_longname, personList.count() -1)
            }
            else -> {
                binding.personFirstDes.text = ResourceUtils.getString(R.string.people_name_title_together_no, personList.count())
            }
        }
    }

    /**
     * Updates the person images in the view based on the person list and primary person.
     */
    private fun updateImages(
        personList: List<PersonResponse.Person>,
        originPerson: PersonResponse.Person,
        primaryPerson: PersonResponse.Person?
    ) {
        // Example: [A, B, C] with origin B unnamed and C named gives primary C and the order [C,
        // A, B]; the first entry fills the first image.
        val updatedPersonList = when {
            personList.count() == 2 -> {
                listOf(originPerson, filterOutPerson(personList, originPerson.personIdx)[0])
            }
            // A non-empty name implies primaryPerson is non-null, so the !! below cannot fail
            // here. The else branch runs only when no one has a name.
            primaryPerson?.name.isNullOrEmpty().not() -> {
                filterOutPerson(personList, primaryPerson!!.personIdx).run {
                    ArrayList<PersonResponse.Person>(personList.count()).apply {
                        add(primaryPerson)
                        addAll(this@run)
                    }
                }
            }
            else -> {
                filterOutPerson(personList, originPerson.personIdx).run {
                    ArrayList<PersonResponse.Person>(personList.count()).apply {
                        add(originPerson)
                        addAll(this@run)
                    }
                }
            }
        }

        updatedPersonList.forEachIndexed { index, it ->
            loadPersonImage(index, it)
        }

        // With more than four people, the last slot's border is swapped for the img_face_5
        // drawable.
        if (personList.count() > 4) {
            binding.lastImageBorder.setImageResource(R.drawable.img_face_5)
        }
    }

    fun setPersonInfo(personList: List<PersonResponse.Person>, originPersonId: String) {
        val originPerson = findOriginPerson(personList, originPersonId)
        // A named origin person is preferred as primary; otherwise the first named person in list
        // order is used, or null if none.
        val primaryPerson = if (!originPerson.name.isNullOrEmpty()) {
            originPerson
        } else {
            findPersonWithName(personList)
        }

        updateDescription(personList, originPerson, primaryPerson)
        updateImages(personList, originPerson, primaryPerson)


    }

    fun getPersonDescription(): String {
        // The first label's text is returned, followed by the space text and the second label
        // when the second label is not empty.
        val firstName = binding.personFirstDes.text.toString()
        val secondName = binding.personSecondDes.text
        // The space view's text separates the two names and is added only when the second label
        // has text.
        val space =  if(secondName.length > 0) "${binding.personDescriptionSpace.text} ${binding.personSecondDes.text}" else ""
        return "$firstName$space"
    }
}
