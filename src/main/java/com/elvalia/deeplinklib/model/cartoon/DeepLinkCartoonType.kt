/*
 * Four cartoon kinds as plain classes. Match them with `is`, since separate instances are never
 * equal.
 */
package com.elvalia.deeplinklib.model.cartoon

sealed class DeepLinkCartoonType {
    class Caricature : DeepLinkCartoonType()
    class Animal : DeepLinkCartoonType()
    class ProfilePicture : DeepLinkCartoonType()
    class Default : DeepLinkCartoonType()
}
