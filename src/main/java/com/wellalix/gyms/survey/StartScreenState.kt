/*
 * An empty class with no properties, constructor parameters or members.
 */
package com.wellalix.gyms.survey

class StartScreenState
