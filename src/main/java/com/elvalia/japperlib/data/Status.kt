/*
 * Three load states, each with a test helper; isNotLoading is true for both SUCCESS and ERROR.
 */
package com.elvalia.japperlib.data

enum class Status {

    SUCCESS,

    ERROR,

    LOADING;

    fun isLoading(): Boolean {
        return this == LOADING
    }

    fun isNotLoading(): Boolean {
        return this != LOADING
    }

    fun isSuccess(): Boolean {
        return this == SUCCESS
    }

    fun isError(): Boolean {
        return this == ERROR
    }
}
