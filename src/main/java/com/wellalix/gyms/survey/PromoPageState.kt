/*
 * PageState variant whose page content is a list of promos.
 */
package com.wellalix.gyms.survey

class PromoPageState(
    pageIndex: Int,
    val promo: List<Promo>,
    showPrevious: Boolean,
    showDone: Boolean
) : PageState(pageIndex, showPrevious, showDone)
