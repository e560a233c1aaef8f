/*
 * Empty generic class over JsonModel and DataModel, declaring no members.
 */
package com.elvalia.japperlib.core;

public final class JsonDataMapper<JsonModel, DataModel> {
}
