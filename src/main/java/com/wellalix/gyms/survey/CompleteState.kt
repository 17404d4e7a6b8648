/*
 * Declares an empty class with no fields or methods.
 */
package com.wellalix.gyms.survey

class CompleteState
