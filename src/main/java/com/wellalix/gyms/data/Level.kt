/*
 * Five ordered skill levels, each holding a string resource id. Each level's filter returns itself
 * plus its direct neighbours in declaration order.
 */
package com.wellalix.gyms.data

import com.wellalix.gyms.R

enum class Level(val text: Int) {
    Beginner(R.string.Beginner)
    {
        override fun filter(): List<Level> = listOf(this, BeginnerIntermediate)
    },
    BeginnerIntermediate(R.string.Beginner_Intermediate)
    {
        override fun filter(): List<Level> = listOf(Beginner, this, Intermediate)
    },
    Intermediate(R.string.Intermediate)
    {
        override fun filter(): List<Level> = listOf(BeginnerIntermediate, this, IntermediateAdvanced)
    },
    IntermediateAdvanced(R.string.Intermediate_Advanced)
    {
        override fun filter(): List<Level> = listOf(Intermediate, this, Advanced)
    },
    Advanced(R.string.Advanced)
    {
        override fun filter(): List<Level> = listOf(IntermediateAdvanced, this)
    };

    /**
     * Ends return two levels and middle levels three. For example, Intermediate gives
     * BeginnerIntermediate, Intermediate and IntermediateAdvanced.
     */
    abstract fun filter() : List<Level>
}
