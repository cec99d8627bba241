/*
 * Builds a scrolling detail screen for one guide item out of dynamic widgets, in a fixed
 * top-to-bottom order from header photo to comments. The item comes either serialized in the
 * arguments or by guid through CityguideViewModel. showData picks the path, may wait for related
 * points of interest named in a POIS attribute, and then calls logic, which rebuilds the whole
 * widget list and hands it to the adapter. The section colour read in onCreate tints the progress
 * bar and many widgets. Map buttons fill the activity-scoped MapViewModel before swapping in
 * SectionMapFragment, and image taps open PhotoPagerFragment in the same container.
 */
package cz.jalmevel.cityguide.fragment

import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import cz.jalmevel.cityguide.MainActivity
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.constant.AttributeType
import cz.jalmevel.cityguide.model.ItemPojo
import cz.jalmevel.cityguide.model.SectionPojo
import cz.jalmevel.cityguide.preparator.Attribute
import cz.jalmevel.cityguide.preparator.Item
import cz.jalmevel.cityguide.utils.DateUtils
import cz.jalmevel.cityguide.utils.DeepLinkHandler
import cz.jalmevel.cityguide.utils.DeeplinkUtils
import cz.jalmevel.cityguide.utils.IconManager
import cz.jalmevel.cityguide.utils.NetworkUtils
import cz.jalmevel.cityguide.utils.icon
import cz.jalmevel.cityguide.utils.iconToRefactor
import cz.jalmevel.cityguide.viewModel.CityguideViewModel
import cz.jalmevel.cityguide.viewModel.MapViewModel
import cz.jalmevel.cityguide.widget.ListItemWidgetPoi
import cz.jalmevel.cityguide.widget.SlideWidget
import cz.jalmevel.cityguide.widget.W
import cz.jalmevel.et_gallery.PhotoPagerFragment
import cz.jalmevel.et_kutils.AnimationType
import cz.jalmevel.et_kutils.ChromeTabUtils
import cz.jalmevel.et_kutils.Defaults
import cz.jalmevel.et_kutils.EtColorRes
import cz.jalmevel.et_kutils.IntentUtils
import cz.jalmevel.et_kutils.addMyAnimation
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.dp
import cz.jalmevel.et_kutils.lets
import cz.jalmevel.et_kutils.widgetBase.widgets.RoundedButtonWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidgetWithChromeTab
import cz.jalmevel.et_preparator.PreparatorUtils
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

/**
 * Open so that a subclass such as NoShareDetailFragment can override showShare and reuse the whole
 * layout logic.
 */
open class DetailFragment: BaseDynamicWidgetFragmentV2() {

    override val hasOptionsMenu = true
    /**
     * Read in onCreateOptionsMenu; when false, the menu gets no share item.
     */
    open val showShare = true

    override fun prepareNavigation(activity: FragmentActivity) {
        super.prepareNavigation(activity)
        (activity as? MainActivity)?.showToolbar(title = sectionTitle, showUpButton = true)
        (activity as MainActivity).supportActionBar?.title = "Detail"
        activity.handleBottomNavigation(false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (showShare) {
            // The click lambda only calls share(), which decides at tap time whether anything
            // happens.
            createMenuItem(
                    "Sdílet",
                    iconToRefactor(503))
            {
                share()
            }
        }
    }

    /**
     * Sharing acts only when itemEager already holds an item. It needs a connection and shows the
     * loading state until the share callback runs; without an item nothing is shown.
     */
    fun share() {
        if (NetworkUtils.isOnline()) {
            // Scoped to this fragment, so it is the same CityguideViewModel instance that showData
            // observes when the item is loaded by guid.
            val viewModel: CityguideViewModel = ViewModelProviders.of(this).get(CityguideViewModel::class.java)
            viewModel.itemEager.value?.let { data ->
                if (data.item != null && activity != null) {
                    w.showLoading()
                    DeepLinkHandler.shareItem(
                            activity!!,
                            data.item!!
                    ) {
                        // Ends the loading state started above.
                        hideLoading()
                    }
                }
            }
        } else
            Toast.makeText(appContext, getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs before the user can tap any link on this screen, so the Chrome tab helper is
        // prepared before ChromeTabUtils.launch is first called from logic.
        activity?.let {
            ChromeTabUtils.prepare(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt yields 0 when the key is absent. onCreate runs before onViewCreated,
            // so the colour is set before it tints the progress bar.
            sectionColor = it.getInt(SECTION_COLOR)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        progressBar.indeterminateDrawable?.setColorFilter(sectionColor, PorterDuff.Mode.SRC_IN)
        // The loading state lasts until logic finishes with hideLoading, or until showData leaves
        // the screen on missing content.
        w.showLoading()
    }


    /**
     * Rebuilds the full widget list from scratch on every call, so repeated calls from LiveData
     * observers replace the screen rather than append to it. poiItems is null when the item names
     * no related points of interest.
     */
    fun logic(
            data: ItemPojo,
            poiItems: List<Item>? = null
    ) {
        // Fresh list for this pass; it is handed to the adapter only at the end, after every
        // section has been added.
        val adapterList = MyDynamicWidgetListModel()

        //region header - image

        val attrsSliderImages = extractAttrs(data, AttributeType.SLIDER_IMAGE)

        // Every slider image becomes a gallery photo. path holds a local file URI when the
        // attribute's path value is non-blank and PreparatorUtils finds a file, otherwise null.
        val extractedPhotos = arrayListOf<PhotoPagerFragment.Photo>().apply {
            attrsSliderImages.forEach {
                val uri = (it.path?.value?.let {
                    if (!it.isNullOrBlank())
                        PreparatorUtils.getLocalFileFromPath(it)?.toUri()
                    else null
                })

                val finalUrl = (it.path?.value ?: it.url)

                this.add(PhotoPagerFragment.Photo().apply {
                    id = it.guid
                    url = finalUrl
                    path = uri?.toString()
                })
            }
        }

        //larger image needed
        val attrFirstImage = attrsSliderImages.firstOrNull { it.url != null || it.path != null }

        // The header shows the local copy that the gallery photo got above, when there is one.
        (extractedPhotos.firstOrNull { it.id == attrFirstImage?.guid }?.path ?: attrFirstImage?.path?.value ?: attrFirstImage?.url)?.let { finalUrl ->
            adapterList.add(
                    W.detailImageWidget(finalUrl).apply {
                        // The online check runs at tap time, not when the widget is built.
                        onClickListener = View.OnClickListener {
                            if (!NetworkUtils.isOnline()) {
                                Toast.makeText(appContext, getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
                            } else {
                                // Opens the gallery over the container and adds it to the back
                                // stack so Back returns here. It starts at the header image's
                                // guid, or -1L when that guid is missing.
                                activity?.supportFragmentManager?.beginTransaction()?.addToBackStack("PhotoPagerFragment")?.replace(
                                        R.id.container,
                                        PhotoPagerFragment.newInstance(
                                            extractedPhotos,
                                            attrFirstImage?.guid ?: -1L
                                        ),
                                        "PhotoPagerFragment"
                                )?.commitAllowingStateLoss()
                            }
                        }
                    }
            )
        }

        //endregion header

        //region title
        adapterList.add(TextWidget().apply {
            // Falls back to "Detail" when the item or its title is null.
            text = data.item?.title ?: "Detail"
            textSizePx = 24f.dp
        })

        //set activity title
        (activity as? MainActivity)?.supportActionBar?.title = data.item?.title ?: "Detail"

        //endregion title

        //region dates
        data.dates.forEach { date ->
            adapterList.add(
                    W.basicButtonWidget().apply {
                        // One row per date, each tinted with the section colour.
                        iconRes = IconManager.iconToRefactor("time")
                        tintColor = sectionColor
                        title = DateUtils.getFormattedDate(date)
                        textColor = EtColorRes(R.color.gray_darker)
                        onClickListener = View.OnClickListener {
                            // addToCalIntent may return null, and then the tap does nothing.
                            DateUtils.addToCalIntent(data, date)?.let { startActivity(it) }
                        }
                    }
            )
        }
        //endregion dates

        //region place
        val firstAttrGPX = extractAttrs(data, AttributeType.GPX).firstOrNull()
        // True only when the first GPX attribute has a non-blank path value; a GPX attribute with
        // a blank path leaves this false.
        val isPath = !(firstAttrGPX?.path?.value.isNullOrBlank())

        val defaultText = "Zobrazit na mapě"
        // The Elvis branch below runs only when lets yields null. Then the place is shown as a
        // plain row with no click handler.
        lets(data.item?.longitude, data.item?.latitude) { _, _ ->
            if (isPath && data.item?.place?.isNotEmpty() == false) return@lets

            // Example: place "Main Square" and title "Town Hall" give "Main Square"; place null,
            // blank or equal to the title gives "Zobrazit na mapě".
            val btnText = if (data.item?.place.isNullOrBlank() || data.item?.place == data.item?.title) defaultText else data.item?.place!!
            val mapTitle = data.item?.title ?: "Cíl"
            adapterList.add(
                    W.basicButtonWidget().apply {
                        iconRes = IconManager.iconToRefactor("poi")
                        tintColor = sectionColor
                        textColor = EtColorRes(R.color.gray_darker)
                        title = btnText
                        onClickListener = View.OnClickListener {
                            // The map shows only this item, with no GPX track.
                            showMap(
                                    mapTitle,
                                    data
                            )
                        }
                    }
            )
        } ?: run {
            // A null or blank place adds nothing in this branch.
            data.item?.place?.let {
                if (it.isBlank()) return@let

                adapterList.add(
                        W.basicButtonWidget().apply {
                            iconRes = IconManager.iconToRefactor("poi")
                            tintColor = sectionColor
                            textColor = EtColorRes(R.color.gray_darker)
                            title = data.item!!.place!!
                            // No arrow, because the row has no click action.
                            hideArrow = true
                        }
                )
            }


        }
        //endregion place

        //region actionButtons
        extractAttrs(data, AttributeType.ACTION_BUTTON).firstOrNull()?.let { action ->
           action.url?.let { url ->
               activity?.let { act ->
                   adapterList.add(
                           getRoundedCTA(
                                   action.text ?: url,
                                   View.OnClickListener {
                                       // act is captured when the widget is built and used at tap
                                       // time.
                                       ChromeTabUtils.launch(
                                               url,
                                               sectionColor,
                                               act
                                       )
                                   }
                           )
                   )
               }
           }
        }
        //endregion actionButtons

        //region GPX
        extractAttrs(data, AttributeType.GPX).firstOrNull()?.let { attr ->
           attr.path?.let { path ->
               adapterList.add(
                getRoundedCTA("Zobrazit na mapě", View.OnClickListener {
                    showMap(
                            data.item?.title ?: "Trasa",
                            path.value,
                            poiItems
                    )
                })
               )
            }
        }
        //endregion GPX

        //region text
        if (data.item?.text?.isNotBlank() == true) {
            // Only non-blank item text gets a paragraph; links in it take the section colour.
            adapterList.add(
                    TextWidgetWithChromeTab().apply {
                        text = data.item?.text ?: "Text"
                        linkColor = sectionColor
                        linespacingMultiplier = 1.5f
                    }
            )
        }
        //endregion text

        //region time
        data.item?.time?.let { time ->
            time.ifEmpty { null } ?.let {
                // The separator and header are added only when hours text exists, so an item
                // without hours shows no empty heading.
                adapterList.add(W.detailHeaderSeparatorWidget())
                adapterList.add(W.detailHeaderWidget("Úřední hodiny"))
                adapterList.add(
                        TextWidgetWithChromeTab().apply {
                            text = it
                            linkColor = sectionColor
                            linespacingMultiplier = 1.5f
                        }
                )
            }
        }

        //endregion time

        //region slider

        var slideItems: ArrayList<SlideWidget.SliderItem> = arrayListOf()

        //skip first image bcs it is used in header above
        attrsSliderImages.forEachIndexed { index, image ->
            if (index == 0) return@forEachIndexed

            // Slider thumbnails load from the attribute's url. Tapping one opens the gallery with
            // the full extractedPhotos list at this image's guid.
            slideItems.add(
                    SlideWidget.SliderItem(
                            title = "",
                            subtitle = "",
                            url = image.url,
                            onClickListener = View.OnClickListener {
                                if (!NetworkUtils.isOnline()) {
                                    Toast.makeText(appContext, getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
                                } else
                                    activity?.supportFragmentManager?.beginTransaction()
                                            ?.addToBackStack("PhotoPagerFragment")
                                            ?.replace(
                                                    R.id.container,
                                                    PhotoPagerFragment.newInstance(
                                                        extractedPhotos,
                                                        image.guid
                                                    ),
                                                    "PhotoPagerFragment"
                                            )
                                            ?.commitAllowingStateLoss()
                            }
                    )
            )
        }

        // With one slider image or none, every entry is skipped above, the list stays empty and no
        // slider widget is added.
        if (slideItems.isNotEmpty()) {
            adapterList.add(
                    W.slideWidget(slideItems).apply {
                        paddingTopPx = Defaults.paddingTop
                        paddingBottomPx = Defaults.paddingBottom
                        heightPx = 100.dp
                        cornerRadiusPx = 10f.dp
                        spaceBetwenImagesPx = Defaults.paddingRight
                    }
            )
        }

        //endregion slider

        //region own detail

        data.item?.url?.let { url ->
            if (url.isNotBlank() && !url.startsWith("piseckem://")) {
                adapterList.add(
                        W.basicButtonWidget().apply {
                            textColor = sectionColor
                            typeFace = Typeface.BOLD
                            title = "Zobrazit online detail"
                            // The click listener is set only if the activity exists while the list
                            // is built; otherwise the button is shown but does nothing.
                            activity?.let { activity ->
                                onClickListener = View.OnClickListener {
                                    ChromeTabUtils.launch(url, sectionColor, activity)
                                }
                            }
                        }
                )
            }
        }


        //endregion own detail

        //region contacts
        val hasSomeValues = data.contacts.filter { !it.value.isNullOrEmpty() }.isNotEmpty()
        // One separator closes the content part whenever related points of interest or contacts
        // follow.
        if ((!poiItems.isNullOrEmpty() || hasSomeValues))
            adapterList.add(W.separatorWidget())

        //region poi

        if (!poiItems.isNullOrEmpty()) {
            adapterList.add(W.detailHeaderSeparatorWidget())
            adapterList.add(W.detailHeaderWidget(R.string.detail_header_pois))

            // Each related point of interest becomes a tappable row that opens its own detail
            // through DeeplinkUtils, keeping the section colour.
            poiItems.forEach { poi ->
                adapterList.add(
                        ListItemWidgetPoi().apply {
                            paddingRightPx = 8.dp
                            paddingLeftPx = 8.dp
                            paddingTopPx = 8.dp
                            paddingBottomPx = 8.dp
                            titleText = poi.title ?: "Bod zájmu"
                            // A thumbnail path wins; only without one does the row fall back to an
                            // icon resource chosen by icon(poi).
                            poi.thumbnailPath?.let { iconUrl = it.value } ?: run { iconRes = icon(poi) }
                            iconTintColor = sectionColor
                            onClickListener = View.OnClickListener {
                                activity?.let {act ->
                                    DeeplinkUtils.navigateToDetail(
                                            /* context */ act,
                                            /* item */poi,
                                            /* sectionColor */sectionColor
                                    )
                                }
                            }
                        }
                )
            }
        }

        //endregion poi

        //region pdf
        extractAttrs(data, AttributeType.ATTACHMENT_PDF, AttributeType.ONLINE_IMAGE).let {
            if (it.isEmpty()) return@let null else it
        }?.let {
            adapterList.add(W.detailHeaderSeparatorWidget())
            adapterList.add(W.detailHeaderWidget(R.string.detail_header_attachments))
            it.forEachIndexed { index, attr ->
                adapterList.add(
                        W.detailButtonWidget(
                                title = if (!attr.text.isNullOrEmpty()) attr.text!! else "Příloha č. ${index + 1}",
                                iconRes = it.iconToRefactor(205),
                                tintColor = sectionColor,
                                onClickListener = {
                                    attr.url?.let {
                                        // Opens the URL through IntentUtils.startSafe from the
                                        // application context; an attachment with no url does
                                        // nothing on tap.
                                        IntentUtils.startSafe(appContext, IntentUtils.browseURL(it, true))
                                    }
                                }
                        )
                )
            }
        }
        //endregion pdf

        if (hasSomeValues) {
            adapterList.add(W.separatorWidget())
            adapterList.add(TextWidget().apply {
                textSizePx = 18f.dp
                textColorRes = R.color.black
                text = "Kontaktní informace"
            })
        }

        // Contacts with a blank value are skipped, and so is every contact while the fragment is
        // detached from its activity.
        data.contacts.forEach {
            if (activity == null) {
                return@forEach
            }

            if (it.value.isNullOrBlank()) {
                return@forEach
            }

            // contact type: 1 = phone, 2 = e-mail, 3 = web
            val (icon: Int, onClick: () -> Unit) = when(it.type) {
                // Each branch pairs an icon resource with a click action, destructured into icon
                // and onClick. Any type other than 1, 2 or 3 throws and stops building the screen.
                1 -> IconManager.iconToRefactor("phone") to {
                    startActivity(IntentUtils.callPhoneNumber(it.value))
                }
                2 -> IconManager.iconToRefactor("email") to {
                    startActivity(IntentUtils.sendEmail(it.value))
                }
                3 -> IconManager.iconToRefactor("web") to {
                    // activity was checked non-null at the start of this iteration, but the lambda
                    // reads it again at tap time.
                    ChromeTabUtils.launch(it.value, sectionColor, activity!!)
                }
                else -> throw UnsupportedOperationException()
            }

            adapterList.add(
                    W.basicButtonWidget().apply {

                        textColor = EtColorRes(R.color.gray_darker)
                        // The contact's title is shown when it is non-blank; otherwise the raw
                        // value such as the number or address is shown.
                        title = if (!it.title.isNullOrBlank()) it.title else it.value
                        tintColor = sectionColor
                        iconRes = icon
                        onClickListener = View.OnClickListener {
                            onClick()
                        }
                    }
            )
        }

        //endregion contacts

        //region businessCards
        extractAttrs(data, AttributeType.BUSINESS_CARD).let {
            if (it.isEmpty()) return@let null
            else return@let it
        } ?.let {
            adapterList.add(W.detailHeaderSeparatorWidget())
            adapterList.add(W.detailHeaderWidget(R.string.detail_header_contacts))

            // Attributes with a null value add no card, though the header is still shown for them.
            it.forEach {attr ->
                attr.value?.let { value ->
                    adapterList.add(
                            W.businessCardWidget(value)
                    )}
            }
        }
        //endregion businessCards

        //region comments
        extractAttrs(data, AttributeType.DEFECT_COMMENT).let {
            // The same empty-to-null step keeps the "Komentáře" header from appearing with nothing
            // under it.
            if (it.isEmpty()) return@let null
            else return@let it
        }?.let {
            adapterList.add(W.detailHeaderSeparatorWidget())
            adapterList.add(W.detailHeaderWidget("Komentáře"))
            it.forEach {
                // A comment is shown only when both fields are present; value is passed in as the
                // date and text as the body.
                if (it.value != null && it.text != null)
                    adapterList.add(
                            W.detailCommentWidget(
                                    date = it.value,
                                    text = it.text
                            )
                    )
            }
        }
        //endregion comments

        w.adapter?.updateData(adapterList)

        // Ends the loading state started in onViewCreated once the adapter holds the new list.
        w.hideLoading()
    }

    /**
     * Chooses between two sources for the item. A serialized ItemPojo in the arguments is used
     * directly; otherwise the item is loaded by guid through the view model.
     */
    override fun showData() {
        val viewModel: CityguideViewModel = ViewModelProviders.of(this).get(CityguideViewModel::class.java)

        (arguments?.getSerializable("itemPojo") as? ItemPojo)?.let { data ->

           extractAttrs(data, AttributeType.POIS).firstOrNull().let {
                // The POIS attribute holds a comma-separated list; for example "a, b" becomes
                // ["a", "b"] after trimming each part.
                it?.value?.split(',')?.map { it.trim() }
            }?.let {
                if (it.isEmpty()) return@let null
                    else return@let it
            }?.let {
                // Posting the URLs makes the view model load the matching points of interest.
                // Every itemPois emission then rebuilds the screen together with them.
                viewModel.itemPoisUrls.postValue(it)
                viewModel.itemPois.observe(this, Observer {items ->
                    logic(data, items)
                })
           } ?: run {
                // Without a POIS attribute the screen is built once, with no points of interest.
                logic(data)
            }


        } ?: run {
            //item is loaded by its guid

            (arguments?.getLong("itemGuid"))?.let { guid ->

                viewModel.itemGuid.postValue(guid)
                // Each itemEager emission rebuilds the screen. A null emission means the item is
                // unavailable, and the fragment leaves with a toast.
                viewModel.itemEager.observe(this, Observer {
                    if (it == null) {
                        Toast.makeText(appContext, "Požadovaný obsah bohužel není k dispozici.", Toast.LENGTH_SHORT).show()
                        activity?.onBackPressed()
                    } else {
                        // Same POIS handling as the serialized path above, applied to the item
                        // delivered by this emission.
                        extractAttrs(it, AttributeType.POIS).firstOrNull().let { attr ->
                            attr?.value?.split(',')?.map { it.trim() }
                        }?.let {
                            if (it.isEmpty()) return@let null
                            else return@let it
                        }?.let { poiUrls ->
                            viewModel.itemPoisUrls.postValue(poiUrls)
                            // One observer, with this emission's item: the earlier one goes
                            viewModel.itemPois.removeObservers(this)
                            viewModel.itemPois.observe(this, Observer { items ->
                                logic(it, items)
                            })
                        } ?: run {
                            logic(it)
                        }
                    }
                })

            } ?: run {
                // Reached when the guid cannot be read from the arguments; the user is told the
                // content is unavailable and sent back.
                Toast.makeText(appContext, "Požadovaný obsah bohužel není k dispozici.", Toast.LENGTH_SHORT).show()
                activity?.onBackPressed()
            }

        }
    }

    /**
     * Opens the map focused on this single item as a marker, with no GPX track.
     */
    fun showMap(
            title: String,
            itemPojo: ItemPojo
    ) {
        // showNavig is true here as well, for both showMap overloads.
        val fragment = SectionMapFragment.newInstance(
            sectionColor = sectionColor,
            sectionTitle = title,
            showNavig = true
        )

        // Scoped to the activity, so the data set here stays when this fragment is replaced by the
        // map fragment.
        activity?.let {
            val mapViewModel = ViewModelProviders.of(it).get(MapViewModel::class.java)
            val staff = MutableLiveData<List<SectionPojo>>()
            // Wraps the item in a one-item section, so the map's item list holds just this item.
            staff.postValue(listOf(
                    SectionPojo().apply {
                        items = listOf(itemPojo)
                    }
            ))
            mapViewModel.filteredStaff = staff
            // The empty string clears any track left from an earlier map opening.
            mapViewModel.gpxPath.postValue("")
        }

        activity?.let {
            // Slides the map in over the container and puts it on the back stack, so Back returns
            // to this detail.
            it.supportFragmentManager?.beginTransaction()?.addMyAnimation(AnimationType.SLIDE)?.addToBackStack("DetailMapFragment")?.replace(
                    R.id.container,
                    fragment,
                    "DetailMapFragment"
            )?.commitAllowingStateLoss()
        }
    }

    /**
     * Opens the map with a GPX track path and the related points of interest as markers. Both may
     * be null: null pois give an empty section, and a null path is posted as is.
     */
    fun showMap(title: String, path: String?, pois: List<Item>?) {
        val fragment = SectionMapFragment.newInstance(
                sectionColor = sectionColor,
                sectionTitle = title,
                showNavig = true
        )

        activity?.let {
            val mapViewModel = ViewModelProviders.of(it).get(MapViewModel::class.java)
            val staff = MutableLiveData<List<SectionPojo>>()
            staff.postValue(listOf(
                    SectionPojo().apply {
                        items = pois?.map {
                            // Each point of interest Item is wrapped in its own ItemPojo, because
                            // sections hold ItemPojo entries.
                            ItemPojo().apply {
                                item = it
                            }
                        } ?: listOf()
                    }
            ))
            mapViewModel.filteredStaff = staff
            mapViewModel.gpxPath.postValue(path)
        }

        activity?.let {
            it.supportFragmentManager?.beginTransaction()?.addMyAnimation(AnimationType.SLIDE)?.addToBackStack("DetailMapFragment")?.replace(
                    R.id.container,
                    fragment,
                    "DetailMapFragment"
            )?.commitAllowingStateLoss()
        }
    }

    /**
     * Full-width pill button filled with the section colour, with white text and a grey
     * one-pixel-dp outline. The corner radius is half the 46dp height, which gives fully round
     * ends.
     */
    private fun getRoundedCTA(
            textCTA: String,
            onCLick: View.OnClickListener
    ): RoundedButtonWidget {
        return RoundedButtonWidget().apply {
            onClickListener = onCLick
            text = textCTA
            heightPx = 46.dp
            roundRadiusPx = 23f.dp
            widthPx = ViewGroup.LayoutParams.MATCH_PARENT
            strokeWidthPx = 1.dp
            fillColor = sectionColor
            textColorRes = R.color.white
            strokeColorRes = R.color.gray
            typeface = Typeface.NORMAL
        }
    }

    /**
     * Single-type overload; a call with one AttributeType resolves here rather than to the vararg
     * version. It matches by the enum's value against each attribute's type and keeps attribute
     * order.
     */
    fun extractAttrs(item: ItemPojo, type: AttributeType): List<Attribute>
            = item.attributes.filter {
        it.type == type.value
    }

    /**
     * Keeps attributes whose type matches any of the given types, in the item's attribute order.
     * The list of type values is rebuilt for every attribute checked.
     */
    fun extractAttrs(item: ItemPojo, vararg types: AttributeType): List<Attribute> {
        return item.attributes.filter {
            it.type in types.map { it.value }
        }
    }

    companion object {

        const val SECTION_COLOR = "SECTION_COLOR"

        /**
         * Builds a fragment that loads its item by guid; showData reads the "itemGuid" key, so
         * both key names must stay in step.
         */
        fun newInstance(
                itemGuid: Long,
                sectionColor: Int
        ) : DetailFragment {
            val args = Bundle().apply {
                putLong("itemGuid", itemGuid)
                putInt(SECTION_COLOR, sectionColor)
            }
            return DetailFragment().apply {
                arguments = args
            }
        }

        /**
         * Builds the no-share variant around an item already in memory. The item is stored as
         * Serializable under "itemPojo", the key showData reads first.
         */
        fun newInstanceNoShare(
                itemPojo: ItemPojo,
                sectionColor: Int
        ): NoShareDetailFragment {
            val args = Bundle().apply {
                putSerializable("itemPojo", itemPojo)
                putInt(SECTION_COLOR, sectionColor)
            }
            return NoShareDetailFragment().apply {
                arguments = args
            }
        }
    }
}
