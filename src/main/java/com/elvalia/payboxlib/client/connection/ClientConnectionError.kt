/*
 * A plain Exception subclass that carries only a message.
 */
package com.elvalia.payboxlib.client.connection

class ClientConnectionError(message: String) : Exception(message)
