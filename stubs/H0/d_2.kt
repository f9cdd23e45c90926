// Stand-in for the app's obfuscated preference key: its name.
package H0

class d_2(val name: String)
