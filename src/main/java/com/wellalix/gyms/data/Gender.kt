/*
 * Gender options with label resources, each naming which genders it admits.
 */
package com.wellalix.gyms.data

import com.wellalix.gyms.R

enum class Gender(val text: Int)
{
    Universal(R.string.Universal) {
        override fun filter(): List<Gender>
        {
            return listOf(this, Male, Female)
        }
    },
    Female(R.string.Female) {
        override fun filter(): List<Gender> {
            return listOf(Universal, this)
        }
    },
    Male(R.string.Male) {
        override fun filter(): List<Gender> {
            return listOf(Universal, this)
        }
    };

    /**
     * Universal returns all three values, while Female and Male return Universal plus themselves.
     */
    abstract fun filter(): List<Gender>
}
