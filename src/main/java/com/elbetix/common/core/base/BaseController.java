/*
 * Empty abstract class whose subclasses inherit no state or behaviour from it.
 */
package com.elbetix.common.core.base;

public abstract class BaseController {
}
