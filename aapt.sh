#!/bin/bash
# Build step (run by Maven in generate-sources): builds the word database asset from its SQL,
# unpacks the AAR dependencies' classes into target/classes, and makes R.java and the resource
# apk from src/main/res and the AARs' resources with Debian's aapt.
set -e
T=target
rm -rf $T/aar $T/gen $T/assets
mkdir -p $T/aar $T/gen/r $T/classes $T/assets
sqlite3 $T/assets/mimicando.db < src/main/sql/mimicando.sql
S=()
P=""
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d $T/classes; done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # aapt v1 does not read <id name="x"/> in values files
    find "$d/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
    S+=(-S "$d/res")
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -J $T/gen/r -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  --extra-packages "${P#:}" -A $T/assets -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/gen/resources.ap_
