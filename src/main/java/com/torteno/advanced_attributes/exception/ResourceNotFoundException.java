/*
 * Checked exception with only a message, thrown when an item or tag id cannot be resolved.
 */
package com.torteno.advanced_attributes.exception;

public class ResourceNotFoundException extends Exception {
    public ResourceNotFoundException(String message) {
        super(message);
    }
}
