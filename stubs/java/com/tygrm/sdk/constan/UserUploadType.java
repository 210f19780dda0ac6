/*
 * Stand-in for the channel's sign-in and billing SDK (com.tygrm.sdk), which is a service this project
 * cannot have. Only the members the channel plugin (TYYSDK) calls are here.
 */
package com.tygrm.sdk.constan;

/**
 * When role info is reported.
 */
public enum UserUploadType {
    JOIN_SERVER
}
