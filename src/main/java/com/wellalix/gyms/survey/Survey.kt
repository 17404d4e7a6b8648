/*
 * Holds a survey's questions as one read-only list property and nothing more.
 */
package com.wellalix.gyms.survey

class Survey(val questions: List<Question>)
