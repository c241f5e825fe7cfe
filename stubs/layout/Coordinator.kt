// Stand-in for a layout coordinator that a library lambda receives; the code only casts to it, so it has no members.
package layout

class Coordinator
