/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.evrimex.diashopping.view;

 class EmptyMarker {
}
