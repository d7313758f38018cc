/*
 * Empty marker class with no fields; only its type carries meaning.
 */
package com.cyterel.smarthomemvp.even

class BackToLogin {
}
