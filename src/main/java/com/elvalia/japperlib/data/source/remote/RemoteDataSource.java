/*
 * Empty final class; it declares no fields, constructors or methods.
 */
package com.elvalia.japperlib.data.source.remote;

public final class RemoteDataSource {
}
