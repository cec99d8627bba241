/*
 * Builds raw SQLite queries over the Section table for Room @RawQuery methods. Sections link to a
 * parent through sectionSection, and HEADER-type sections group further children. getSections uses
 * a fixed UNION that reaches one level below the headers, while getSectionsForSection and
 * dashboardSections share a recursive CTE that descends through headers at any depth.
 */
package cz.jalmevel.cityguide.preparator

import androidx.sqlite.db.SimpleSQLiteQuery
import cz.jalmevel.cityguide.constant.SectionType

class QueryHelper {

    companion object {

        /**
         * Matches the section itself plus its HEADER-type children, and binds two placeholders.
         */
        private val f1 = "SELECT * FROM Section WHERE (guid = ? OR (type = ${SectionType.HEADER.value} AND sectionSection = ?))"
        /**
         * Returns the children of every row f1 matched, and repeats f1's two placeholders.
         */
        private val f2 = "SELECT S2.* FROM  ($f1) AS S1 JOIN Section AS S2 ON S1.guid = S2.sectionSection"
        /**
         * UNION drops rows found by both halves; the whole query has four placeholders.
         */
        private val q = " $f1 UNION $f2 ORDER BY SortIndex"

        // get header section and its items
        fun getSections(sectionId: Long): SimpleSQLiteQuery {
            // All four arguments are the same id, filling f1's pair first and then the pair copied
            // inside f2.
            return SimpleSQLiteQuery(q, arrayOf(sectionId, sectionId, sectionId, sectionId))
        }

        // get all section that belongs to specific section
        fun getSectionsForSection(parentSectionGuid: Long): SimpleSQLiteQuery {

            val query = getSectionsQueryString(parentSectionGuid)
            // These two arguments match the two placeholders of the guid > 0 branch.
            val args = arrayOf<Any>(parentSectionGuid, parentSectionGuid)
            return SimpleSQLiteQuery(query, args)
        }

        /**
         * Takes no arguments, so it is built once on first use and then reused.
         */
        val dashboardSections: SimpleSQLiteQuery by lazy {
            val query = getSectionsQueryString()
            val args = emptyArray<Any>()
            SimpleSQLiteQuery(query, args)
        }

        private fun getSectionsQueryString(guid: Long = -1): String {
            // Select all section
            val columns = listOf(
                "guid",
                "iconId",
                "color",
                "sortIndex",
                "subtitle",
                "sectionSection",
                "title",
                "type",
                "url"
            )

            val c1 = columns.joinToString(", ")
            val c2 = columns.joinToString(", ") { "Z.$it" }

            // The seed rows are either the given section and its direct children, or, when guid <=
            // 0 (the default -1), every DASHBOARD section. Each step then adds the children of
            // rows whose type is HEADER. For example, dashboard D → header H → item C returns C,
            // but C's own children only appear if C is also a header.
            return "WITH RECURSIVE SecX($c1) AS\n" +
                "(SELECT $c1\n" +
                "FROM Section\n" +
                (if (guid > 0)
                    "WHERE guid = ? OR sectionSection = ?\n"
                else
                    "WHERE type = ${SectionType.DASHBOARD.value}\n") +
                "UNION ALL\n" +
                "SELECT $c2\n" +
                "FROM Section AS Z\n" +
                "INNER JOIN\n" +
                "SecX AS N\n" +
                "ON N.guid = Z.sectionSection\n" +
                "WHERE N.type = ${SectionType.HEADER.value})\n" +
                "SELECT * FROM SecX"
        }
    }
}
