// Stand-in for lifecycle's SavedStateHandlesVM under a minified name: the view model an initializer creates.
package androidx.lifecycle

class t0_2 : ViewModel()
