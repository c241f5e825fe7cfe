// DependencyModule is the container module, di.DiModule.
package modules

typealias DependencyModule = di.DiModule
