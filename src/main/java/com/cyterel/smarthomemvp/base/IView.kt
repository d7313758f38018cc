/*
 * Empty marker type that bounds which views a presenter accepts.
 */
package com.cyterel.smarthomemvp.base

interface IView {
}
