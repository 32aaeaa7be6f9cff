/*
 * Another checked exception type that adds no fields or methods.
 */
package com.altatia.utils.errors;

final public class ApiStateException extends Exception {
}
