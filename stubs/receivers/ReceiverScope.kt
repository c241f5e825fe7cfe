// Stand-in for a library lambda's receiver scope; the code only casts to it, so it has no members.
package receivers

class ReceiverScope
