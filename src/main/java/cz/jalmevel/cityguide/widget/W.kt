package cz.jalmevel.cityguide.widget

import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import cz.jalmevel.cityguide.ListItemResolver
import cz.jalmevel.cityguide.NavigationController
import cz.jalmevel.cityguide.QuestionWithAnswers
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.fragment.Defect
import cz.jalmevel.cityguide.model.ItemPojo
import cz.jalmevel.cityguide.preparator.BusinessCard
import cz.jalmevel.cityguide.preparator.Option
import cz.jalmevel.cityguide.preparator.Section
import cz.jalmevel.cityguide.utils.CityguidePrefs
import cz.jalmevel.cityguide.utils.IconManager
import cz.jalmevel.cityguide.utils.Platform
import cz.jalmevel.cityguide.utils.TextMaker
import cz.jalmevel.cityguide.utils.icon
import cz.jalmevel.et_kutils.Defaults
import cz.jalmevel.et_kutils.EtColorRes
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.widgetBase.widgets.ImageWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.SpaceWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget

/**
 * The W object provides a set of factory functions to create various types of widgets
 * for different parts of the application.
 */
object W {

    /**
     * Creates a dashboard widget with the specified icon.
     *
     * @param iconRes The resource ID of the icon.
     * @return A configured [DashboardWidget].
     */
    fun dashboardWidget(iconRes: Int): DashboardWidget {
        val widget = DashboardWidget()
        widget.iconRes = iconRes
        // getDp(0) is still 0, so all padding is removed.
        widget.paddingBottomPx = getDp(0)
        widget.paddingLeftPx = getDp(0)
        widget.paddingRightPx = getDp(0)
        widget.paddingTopPx = getDp(0)
        return widget
    }

    /**
     * Creates a top part of the dashboard widget with the specified image and click listener.
     *
     * @param imageRes The resource ID of the image.
     * @param onClickListener The listener to be called when the widget is clicked.
     * @return A configured [DashboardTopWidget].
     */
    fun dasboardTopWidget(
        imageRes: Int, onClickListener: View.OnClickListener
    ): DashboardTopWidget {
        val widget = DashboardTopWidget()
        widget.imageRes = imageRes
        // Weight 2 gives this widget twice the share of a weight-1 sibling in a weighted layout.
        widget.weight = 2
        widget.paddingBottomPx = 0
        widget.paddingLeftPx = 0
        widget.paddingRightPx = 0
        widget.paddingTopPx = 0
        widget.onClick = onClickListener
        return widget
    }

    /**
     * Creates a slide show widget with the specified list of slider items.
     *
     * @param list The list of slider items.
     * @return A configured [SlideWidget].
     */
    fun slideWidget(list: ArrayList<SlideWidget.SliderItem>): SlideWidget {
        val widget = SlideWidget()
        widget.list = list
        widget.paddingBottomPx = 0
        widget.paddingLeftPx = 0
        widget.paddingRightPx = 0
        widget.paddingTopPx = 0
        return widget
    }

    //------------------------------------
    // Horizontal chips list
    //------------------------------------
    fun chipsWidget(list: ArrayList<String>): ChipsWidget {
        val widget = ChipsWidget()
        widget.paddingTopPx = getDp(16)
        widget.paddingBottomPx = getDp(0)
        widget.paddingLeftPx = getDp(8)
        widget.paddingRightPx = getDp(0)
        widget.list = list
        return widget
    }
    //------------------------------------
    // Detail screen widgets
    //------------------------------------

    /**
     * Creates a detail image widget with the specified image URL.
     *
     * @param url The URL of the image.
     * @return A configured [ImageWidget].
     */
    fun detailImageWidget(url: String): ImageWidget {
        val widget = ImageWidget()
        widget.heightPx = getDp(200)
        widget.paddingTopPx = 0
        widget.paddingBottomPx = 0
        widget.paddingLeftPx = 0
        widget.paddingRightPx = 0
        widget.scaleType = ImageView.ScaleType.CENTER_CROP
        widget.url = url
        return widget
    }

    /**
     * Creates a detail header widget with the specified text resource ID.
     *
     * @param headerTextRes The string resource ID of the header text.
     * @return A configured [TextWidget].
     */
    fun detailHeaderWidget(@StringRes headerTextRes: Int): TextWidget {
        // The string is resolved through the application context at creation time, not per view.
        return detailHeaderWidget(appContext.getString(headerTextRes))
    }

    /**
     * Creates a detail header widget with the specified text.
     *
     * @param headerText The header text.
     * @return A configured [TextWidget].
     */
    fun detailHeaderWidget(headerText: String): TextWidget {
        val widget = TextWidget()
        widget.textSizePx = getDp(18f)
        widget.textColorRes = R.color.black
        widget.text = headerText
        return widget
    }

    /**
     * Creates a list header widget.
     *
     * @param title The header text.
     * @param first Whether this is the first header in the list.
     * @param showAll The text to display on the right side.
     * @param showAllClick The click listener for the right text.
     * @return A configured [ListItemWidgetHeader].
     */
    fun listHeaderWidget(
        title: String?,
        first: Boolean = false,
        showAll: String = "",
        showAllClick: (() -> Unit)? = null,
    ): ListItemWidgetHeader {
        val header = ListItemWidgetHeader(first)
        // A null title is shown as "?", so the header never gets a null text.
        header.text = title ?: "?"
        header.paddingLeftPx = getDp(0)
        header.paddingRightPx = getDp(0)
        header.paddingTopPx = getDp(0)
        header.paddingBottomPx = getDp(0)
        // The default empty string is passed as-is, together with a null click, when the caller
        // gives none.
        header.rightText = showAll
        header.rightClick = showAllClick
        return header
    }

    /**
     * Creates a detail header separator widget.
     *
     * @return A configured [SpaceWidget].
     */
    fun detailHeaderSeparatorWidget(): SpaceWidget {
        return separatorWidget()
    }

    /**
     * Creates a detail button widget with the specified title, icon, tint color, and click listener.
     *
     * @param title The title of the button.
     * @param iconRes The resource ID of the icon.
     * @param tintColor The tint color of the icon.
     * @param onClickListener The click listener.
     * @return A configured [BasicButtonWidget].
     */
    fun detailButtonWidget(
        title: String, @DrawableRes iconRes: Int, @ColorInt tintColor: Int, onClickListener: () -> Unit
    ): BasicButtonWidget {
        val widget = BasicButtonWidget()

        // Text color is fixed. Only the icon tint comes from the caller.
        widget.textColor = EtColorRes(R.color.gray_darker)
        widget.title = title
        widget.tintColor = tintColor
        widget.iconRes = iconRes

        // Wraps the Kotlin lambda, dropping the clicked View, because the widget takes a
        // View.OnClickListener.
        widget.onClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                onClickListener.invoke()
            }
        }

        return widget
    }

    /**
     * Creates a detail comment widget with the specified date and comment.
     *
     * @param date The date of the comment.
     * @param text The comment text.
     * @return A configured [TextWidget].
     */
    fun detailCommentWidget(date: String, text: String): TextWidget {
        val widget = TextWidget()
        // Date and comment are joined with a newline, so they render on two lines of one text
        // view.
        widget.text = "$date\n$text"
        return widget
    }

    /**
     * Creates a separator widget.
     *
     * @return A configured [SpaceWidget].
     */
    fun separatorWidget(): SpaceWidget {
        val widget = SpaceWidget()
        // color takes a color resource id here, not a resolved color int.
        widget.color = R.color.gray
        widget.heightPx = getDp(1)
        // Margins come from Defaults, so the line lines up with the default content padding.
        widget.marginLeftPx = Defaults.paddingLeft
        widget.marginRightPx = Defaults.paddingRight

        return widget
    }

    /**
     * Creates a business card widget with the specified JSON string.
     *
     * @param jsonStr The JSON string representing the business card data.
     * @param iconRes The resource ID of the icon.
     * @return A configured [BusinessCardWidget].
     */
    fun businessCardWidget(jsonStr: String, iconRes: Int? = null): BusinessCardWidget {
        val widget: BusinessCardWidget = BusinessCardWidget()
        // A new Moshi instance and adapter are built on every call.
        val moshi: Moshi = Moshi.Builder().build()
        val jsonAdapter: JsonAdapter<BusinessCard> = moshi.adapter(BusinessCard::class.java)
        // fromJson throws on malformed JSON and returns null for a JSON null literal. In that case
        // businessCard is set to null.
        val businessCard = jsonAdapter.fromJson(jsonStr)

        widget.businessCard = businessCard
        widget.paddingLeftPx = 0
        widget.paddingRightPx = 0
        widget.paddingTopPx = 0
        widget.paddingBottomPx = 0
        // Colors are resolved to values here, once, when the widget is created. They do not follow
        // later resource changes.
        widget.inicialsBgColor = getETColor(appContext, R.color.red_background)
        widget.inicialsTextColor = getETColor(appContext, R.color.colorPrimary)
        widget.nameTextColor = getETColor(appContext, R.color.primaryEtColor)
        widget.tintColor = getETColor(appContext, R.color.primaryEtColor)
        // Null leaves the card without an icon.
        widget.iconRes = iconRes

        return widget
    }

    /**
     * Creates a survey question widget with the specified question, item GUID, and enabled state.
     *
     * @param q The question and its answers.
     * @param itemGuid The GUID of the item.
     * @param isEnabled Whether the widget is enabled.
     * @return A configured [SurveyQuestionWidget].
     */
    fun surveyQuestionWidget(
        q: QuestionWithAnswers, itemGuid: Long?, isEnabled: Boolean
    ): SurveyQuestionWidget {
        val widget = SurveyQuestionWidget()
        widget.questionWitAnswers = q
        widget.paddingBottomPx = 0
        widget.itemGuid = itemGuid
        widget.paddingTopPx = 0
        widget.enable = isEnabled
        widget.tintColor = getETColor(appContext, R.color.colorPrimary)
        return widget
    }

    /**
     * Creates a basic button widget.
     *
     * @return A configured [BasicButtonWidget].
     */
    fun basicButtonWidget(): BasicButtonWidget {
        return BasicButtonWidget()
    }

    /**
     * Builds a list row for an item. In news, old-survey and notice-board sections, a click also
     * marks the item opened and swaps its icon.
     */
    fun listItemWidget(
        itemPojo: ItemPojo,
        parentSection: Section?,
        subtitle: String? = null,
        onClick: () -> Unit
    ): ListItemWidgetV2 {
        val w = ListItemWidgetV2()

        val parentSectionUrl = parentSection?.url
        // Items in these sections remember whether they were opened and change their icon accordingly
        val useOpened: Boolean = when (parentSectionUrl) {
            "cityguide://news", "cityguide://oldsurvey", "cityguide://urednideska" -> true
            else -> false
        }
        // When itemPojo.item is null, the widget is returned with no title, icon, padding or click
        // listener.
        itemPojo.item?.let { item ->
            w.titleText = item.title ?: "???"
            // An explicit subtitle wins. Otherwise TextMaker builds one from the whole ItemPojo.
            w.subtitleText = subtitle ?: TextMaker.subtitle(itemPojo)
            w.iconRes = ListItemResolver.inheritedIconIdRes(
                itemIconId = item.iconName ?: item.iconId?.toString(),
                parentSection = parentSection,
                itemGuid = if (useOpened) item.guid else null,
            )
            // A missing thumbnail leaves iconUrl null, so only iconRes is available for the icon.
            w.iconUrl = itemPojo.item?.thumbnailPath?.value
            w.paddingLeftPx = getDp(4)
            w.paddingRightPx = getDp(4)
            w.paddingTopPx = getDp(8)
            w.paddingBottomPx = getDp(8)
            w.onClickListener = (object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (useOpened) {
                        // Records the item as opened first, so the icon resolved next sees the new
                        // state.
                        CityguidePrefs.itemOpened(item.guid)
                        // Resolves the icon again with no parent section. This is the only call
                        // that sets openedForSure.
                        w.changeIconTo(
                            ListItemResolver.inheritedIconIdRes(
                                itemIconId = item.iconName ?: item.iconId?.toString(),
                                parentSection = null,
                                itemGuid = item.guid,
                                openedForSure = true,
                            )
                        )
                        // Runs onClick 100 ms later rather than immediately, so the changed icon
                        // can be drawn before the click action takes over. Handler() binds to the
                        // looper of the thread the click arrives on.
                        Handler().postDelayed(object : Runnable {
                            override fun run() {
                                onClick.invoke()
                            }
                        }, 100)
                    } else {
                        onClick.invoke()
                    }
                }
            })
        }
        return w
    }

    /**
     * Builds a list row for a defect. The subtitle is always empty, and a click navigates straight
     * to the defect.
     */
    fun defectWidget(
        defect: Defect,
        navigator: NavigationController,
    ): ListItemWidgetV2 {
        val w = ListItemWidgetV2()


        defect.let { item ->
            w.titleText = item.title ?: "???"
            w.subtitleText = ""
            w.iconRes = IconManager.icon("1000", null)
            w.iconUrl = defect.thumbnailPath
            w.paddingLeftPx = getDp(4)
            w.paddingRightPx = getDp(4)
            w.paddingTopPx = getDp(8)
            w.paddingBottomPx = getDp(8)
            w.onClickListener = (object : View.OnClickListener {
                override fun onClick(v: View) {
                    navigator.navigateToDefect(defect)
                }
            })
        }
        return w
    }

    fun versionWidget(updateContentUrl: String): TextWidget {
        val widget = TextWidget()
        val appVersionName = Platform.getAppVersionName()
        val appVersionCode = Platform.getAppVersionCode()
        val databaseVersionName = Platform.getDatabaseVersionName(updateContentUrl)

        // Shows app version name, version code and database version on one line. The database
        // version is derived from updateContentUrl.
        widget.text = "Verze: $appVersionName ($appVersionCode), Databáze: $databaseVersionName"
        widget.textColorRes = R.color.gray_darker
        // Bottom and horizontal-center gravity are combined as bit flags.
        widget.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        return widget
    }

    fun searchWidget(onTextChanged: (String) -> Unit, cursorColor: Int): SearchWidget {
        val widget = SearchWidget()
        widget.cursorColor = cursorColor
        widget.onTextChanged = onTextChanged
        return widget
    }

    fun getFiterHeaderWidget(
        text: String, sectionColor: Int,
        checked: Boolean,
        onSwitch: CompoundButton.OnCheckedChangeListener? = null

    ): FilterHeaderWidget {
        val widget = FilterHeaderWidget()
        widget.headerText = text
        // The switch listener may be null, in which case toggling reports nothing.
        widget.onCheckedChanges = onSwitch
        widget.backgroundColor = sectionColor
        widget.checked = checked
        return widget

    }

    fun getFiterRowWidget(
        sectionGuid: Long, option: Option,
        title: String,
        showingNew: Boolean = false,
        backColor: Int,
        checked: Boolean,
        checkListener: CompoundButton.OnCheckedChangeListener? = null

    ): FilterRowWidget {
        val widget = FilterRowWidget(sectionGuid, option)
        widget.text = title
        // The label is shown only for new options. Otherwise it is an empty string.
        widget.alertText = when (showingNew) {
            true -> "NOVÉ"
            false -> ""
        }
        widget.onCheckedChanges = checkListener
        widget.tintColor = backColor
        widget.checked = checked
        // Only this filter row sets an icon, derived from the option value. The map filter rows
        // below do not.
        widget.iconImage = icon(widget, option.value)


        return widget

    }

    fun getMapBoxMapFilterRowWidget(
        sectionGuid: Long, option: Option,
        text: String,
        showingNew: Boolean = false,
        sectionColor: Int,
        checked: Boolean,
        onSwitch: CompoundButton.OnCheckedChangeListener? = null

    ): MapBoxMapFilterRowWidget {
        val widget = MapBoxMapFilterRowWidget(sectionGuid, option)
        widget.text = text
        widget.alertText = when (showingNew) {
            true -> "NOVÉ"
            false -> ""
        }
        widget.onCheckedChanges = onSwitch
        widget.tintColor = sectionColor
        widget.checked = checked
        widget.paddingLeftPx = getDp(8)


        return widget

    }

    fun getMapBoxMapRadioFilterRowWidget(
        sectionGuid: Long, option: Option,
        text: String,
        showingNew: Boolean = false,
        sectionColor: Int,
        checked: Boolean,
        onSwitch: CompoundButton.OnCheckedChangeListener? = null

    ): MapboxRadioButtonFilterWidget {
        val widget = MapboxRadioButtonFilterWidget(sectionGuid, option)
        widget.text = text
        widget.alertText = when (showingNew) {
            true -> "NOVÉ"
            false -> ""
        }
        widget.onCheckedChanges = onSwitch
        widget.tintColor = sectionColor
        widget.checked = checked
        widget.paddingLeftPx = getDp(8)



        return widget

    }

    fun getFiterDividerWidget(): SpaceWidget {
        val widget = SpaceWidget()
        widget.color = R.color.separatorColor
        // Height is 2 raw pixels, not dp, so it is thinner on dense screens than separatorWidget's
        // 1 dp line.
        widget.heightPx = 2
        return widget
    }

    fun getMapInfoWidget(
        title: String?,
        subtitle: String?,
        onClickListener: View.OnClickListener? = null
    ): MapInfoWidget {
        val widget = MapInfoWidget()
        widget.title = title
        widget.subtitle = subtitle
        // A null listener is passed through unchanged.
        widget.onClickListener = onClickListener
        return widget
    }
}
