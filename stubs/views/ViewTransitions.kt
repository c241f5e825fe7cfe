// Stand-in for androidx.core's ViewCompat, whose getTransitionName the code calls.
package views

typealias ViewTransitions = androidx.core.view.ViewCompat
