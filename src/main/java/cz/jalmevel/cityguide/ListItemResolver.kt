/*
 * Flattens a tree of ListItem entries into one ordered list of dynamic list widgets for display.
 * The list-level resolve sorts each level with ListItemComparator, then turns each entry's section
 * and item into widgets and recurses into its sub-items, so the output is depth-first. Item
 * resolution chooses a widget and click action from the item type and drops expired items. Section
 * resolution builds headers, subsection rows and map rows, and both paths get their icons from
 * inheritedIconIdRes.
 */
package cz.jalmevel.cityguide

import android.app.Activity
import android.view.View

import cz.jalmevel.cityguide.constant.AttributeType
import cz.jalmevel.cityguide.constant.ItemType
import cz.jalmevel.cityguide.constant.SectionType
import cz.jalmevel.cityguide.model.ItemPojo
import cz.jalmevel.cityguide.model.SectionWithControls
import cz.jalmevel.cityguide.preparator.Section
import cz.jalmevel.cityguide.utils.CityguidePrefs
import cz.jalmevel.cityguide.utils.PathUtils
import cz.jalmevel.cityguide.utils.iconToRefactorWithParent
import cz.jalmevel.cityguide.widget.ListItemWidgetV2
import cz.jalmevel.cityguide.widget.W
import cz.jalmevel.et_kutils.IntentUtils
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.dp
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget

import java.util.Date

class ListItemResolver {
    companion object {
        fun resolve(
            listItems: List<ListItem>,
            nc: NavigationController,
            activity: Activity? = null
        ) : List<MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>> {
            // Accumulator for this level and everything nested under it; entries whose resolution
            // returns null are simply not added.
            val resolved = arrayListOf<MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>>()

            // control first line header
            var firstLine = true

            // Only this level is sorted, and each recursive call sorts its own sub-list, so
            // children stay directly after their parent. An entry's section widget comes before
            // its item widget, then its children. firstLine is cleared after the first entry even
            // if that entry produced no widget, and each recursive call starts again with
            // firstLine true.
            listItems.sortedWith(ListItemComparator()).forEach { li ->
                li.section?.let { s ->
                    resolve(s, li.parentSection, nc, firstLine, activity)?.let {
                        resolved.add(it)
                    }
                }
                // No subtitle is passed here, so a plain item's click navigates by guid rather
                // than by the whole pojo.
                li.item?.let { i ->
                    resolve(i, li.parentSection, nc)?.let {
                        resolved.add(it)
                    }
                }
                // run recursion
                li.subListItems?.let { subItems ->
                    resolved.addAll(resolve(subItems, nc, activity))
                }

                // only first item is first line header
                firstLine = false
            }

            return resolved
        }

        fun resolve(
            itemPojo: ItemPojo,
            parentSection: Section?,
            nc: NavigationController,
            subtitle: String? = null
        ) : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>? {
            // The result is null when the pojo has no item, when the item's endDate has passed, or
            // when a business card lacks a usable attribute; the list resolver then skips it.
            return itemPojo.item?.let { i ->
                // check date validity
                if (i.endDate != null && i.endDate!!.time < Date().time) {
                    // An endDate earlier than the current time in milliseconds hides the item; an
                    // endDate equal to now is still shown.
                    return null
                }

                when {
                    // The first BUSINESS_CARD attribute with a non-null value is used, otherwise
                    // the item yields null. The icon comes from iconName, falling back to iconId
                    // as a string.
                    i.type == ItemType.BUSINESS_CARD.value -> {
                        return itemPojo.attributes.find { a ->
                            a.type == AttributeType.BUSINESS_CARD.value
                        }?.let { bcAttr ->
                            bcAttr.value?.let { v ->
                                return W.businessCardWidget(
                                    v,
                                    inheritedIconIdRes(itemPojo.item?.iconName ?: itemPojo.item?.iconId?.toString(), parentSection)
                                )
                            }
                        }
                    }
                    // A survey row opens the survey detail screen for the item's guid.
                    i.type == ItemType.SURVEY.value -> {
                        return W.listItemWidget(itemPojo, parentSection, subtitle) {
                            nc.navigateToSurveyDetailPribram(i.guid)
                        }
                    }
                    // On click, the first ATTACHMENT_PDF attribute's path value and url are handed
                    // to PathUtils.showPdf; if there is no such attribute the click does nothing.
                    i.type == ItemType.DIRECT_ATTACHMENT.value -> {
                        return W.listItemWidget(itemPojo, parentSection, subtitle) {
                            itemPojo.attributes.find { a ->
                                a.type == AttributeType.ATTACHMENT_PDF.value
                            }?.let { at ->
                                PathUtils.showPdf(at.path?.value, at.url)
                            }
                        }
                    }
                    else -> {
                        return W.listItemWidget(itemPojo, parentSection, subtitle) {
                            when {
                                // A non-null subtitle selects the overload that takes the whole
                                // pojo; otherwise only the guid is passed.
                                subtitle != null -> {
                                    nc.navigateToDetailPribram(itemPojo)
                                }
                                else -> {
                                    nc.navigateToDetailPribram(i.guid)
                                }
                            }
                        }
                    }
                }

            } ?: run {
                // Reached only when itemPojo.item is null.
                return null
            }
        }

        private fun resolve(
            section: Section,
            parentSection: Section?,
            nc: NavigationController,
            first: Boolean = false,
            activity: Activity? = null,
        ) : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>? {
            // Section types other than header, subsection and map yield null, so they add nothing
            // to the list.
            return when {
                section.type == SectionType.HEADER.value -> {
                    W.listHeaderWidget(section.title, first = first)
                }
                section.type == SectionType.SUBSECTION.value -> {
                    ListItemWidgetV2().apply {
                        // A missing title shows as "???" and a missing subtitle as an empty
                        // string.
                        titleText = section.title ?: "???"
                        subtitleText = section.subtitle ?: ""
                        iconRes = inheritedIconIdRes(section.iconName ?: section.iconId?.toString(), parentSection)
                        paddingLeftPx = 4.dp
                        paddingRightPx = 4.dp
                        paddingTopPx = 8.dp
                        paddingBottomPx = 8.dp
                        onClickListener = View.OnClickListener {
                            val sectionWithControls = SectionWithControls()
                            sectionWithControls.section = section

                            // A null or empty url opens the section's own list, wrapped in a fresh
                            // SectionWithControls.
                            if (section.url == null || section.url!!.isEmpty()) {
                                nc.navigateToList(sectionWithControls)
                            } else {
                                section.url?.let { u ->
                                    if (u.startsWith("cityguide://")) {
                                        val uri = u.substringAfter("//")

                                        SchemeHandler.resolve(uri, nc, sectionWithControls)
                                    } else {
                                        // Any other url goes to a browse intent that is started
                                        // from the application context.
                                        val intent = IntentUtils.browseURL(u, true)

                                        IntentUtils.startSafe(appContext, intent)
                                    }
                                }
                            }
                        }
                    }
                }
                section.type == SectionType.MAP.value -> {
                    ListItemWidgetV2().apply {
                        titleText = section.title ?: "???"
                        subtitleText = section.subtitle ?: ""
                        iconRes = inheritedIconIdRes(section.iconName ?: section.iconId?.toString(), parentSection)
                        paddingLeftPx = 4.dp
                        paddingRightPx = 4.dp
                        paddingTopPx = 8.dp
                        paddingBottomPx = 8.dp
                        // The map is only switched when the resolver was given an activity that is
                        // a MainActivity; otherwise the click has no effect. The row's title and
                        // guid are passed along with the primary color.
                        onClickListener = View.OnClickListener {
                            (activity as? MainActivity)?.switchToMap(appContext.getColor(R.color.primaryEtColor), section.title ?: "???", section.guid)
                        }
                    }
                }
                else -> null
            }
        }

        // opened items get the "o" icon prefix; dashboard sections do not pass their icon on
        fun inheritedIconIdRes(
            itemIconId: String?,
            parentSection: Section?,
            itemGuid: Long? = null,
            openedForSure: Boolean = false
        ) = iconToRefactorWithParent(
            itemIconId = itemIconId?.let { "${if (openedForSure || CityguidePrefs.isItemOpened(itemGuid)) "o" else ""}$it" },
            parentSection = parentSection.takeIf { it?.type != null && it.type != SectionType.DASHBOARD.value }
        )
    }
}
