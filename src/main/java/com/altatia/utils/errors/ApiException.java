/*
 * Checked exception type that declares no fields or methods of its own.
 */
package com.altatia.utils.errors;

final public class ApiException extends Exception {
}
