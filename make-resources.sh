#!/bin/bash
# Makes what the build and Robolectric read from res/ and assets/, under the target folder $1:
# - $1/assets: a copy of src/main/assets, and the French dictionary that
#   GameUtils.isWordInDictionary reads, made from Debian's wfrench: lower-case, accents dropped,
#   one word a line, one file per first three letters, "con" words in conn.txt and "aux" words in
#   auxx.txt. It is built once and not committed.
# - $1/generated-sources/r/.../R.java and $1/resources.ap_, from Debian's aapt.
set -e
out=$1
mkdir -p "$out/assets" "$out/generated-sources/r"
cp -r src/main/assets/. "$out/assets"
dictionary="$out/assets/dictionary_fr"
if [ ! -f "$dictionary/conn.txt" ]; then
	rm -rf "$dictionary"
	mkdir -p "$dictionary"
	LC_ALL=C.UTF-8 iconv -f UTF-8 -t ASCII//TRANSLIT /usr/share/dict/french | tr 'A-Z' 'a-z' \
		| grep -x '[a-z]\{3,\}' | LC_ALL=C sort -u \
		| awk -v dir="$dictionary" '{
			p = substr($0, 1, 3)
			if (p == "con") p = "conn"
			if (p == "aux") p = "auxx"
			f = dir "/" p ".txt"
			if (f != last) { if (last != "") close(last); last = f }
			print > f
		}'
fi
aapt package -f -m -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res \
	-A "$out/assets" -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
