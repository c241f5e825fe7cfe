// Stand-in for a library decoder that the code only creates and lists, so it has no members.
package decoding

class Decoder
