/*
 * Names the stage each Promo declares in its stage field.
 */
package com.wellalix.gyms.survey

enum class PromoStage { Gender, Age, Place, Level, Weight, Goals }
