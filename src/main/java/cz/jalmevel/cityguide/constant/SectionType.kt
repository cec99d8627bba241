/*
 * Section kinds with integer codes; declaration order differs from value, since MAP is 3.
 */
package cz.jalmevel.cityguide.constant

enum class SectionType(val value : Int)
{
    DASHBOARD(1),
    HEADER(2),
    SUBSECTION(4),
    MAP(3)
}
