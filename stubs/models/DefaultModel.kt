// Stand-in for a library's default view model, created by an initializer { } block.
package models

import androidx.lifecycle.ViewModel

class DefaultModel : ViewModel()
