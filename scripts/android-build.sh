#!/usr/bin/env bash
# Android steps of the Maven build (called by maven-antrun-plugin, see pom.xml).
#   unpack <target>  each AAR that copy-dependencies put in <target>/aars/{main,test}: unzipped to
#                    <target>/aar/<group_artifact>; its classes.jar and libs/*.jar expanded into
#                    <target>/classes (main) or <target>/test-classes (test)
#   aapt <target>    R for the app and every library package, and <target>/resources.ap_ for Robolectric
set -euo pipefail
cmd=$1 t=$2
case $cmd in
unpack)
  cd "$t"; mkdir -p classes test-classes aar
  for set in main test; do
    out=classes; [ $set = test ] && out=test-classes
    : > aar/$set.list
    for f in $(find aars/$set -name '*.aar' | sort); do
      rel=${f#aars/$set/}; d=aar/$(dirname "$(dirname "$rel")" | tr / _)
      if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$f" -d "$d"; fi
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d $out -x 'META-INF/*'; fi
      done
      echo "$d" >> aar/$set.list
    done
  done ;;
aapt)
  res=(-S src/main/res) pk=()
  for d in $(sort -u "$t"/aar/main.list); do
    [ -d "$t/$d/res" ] && res+=(-S "$t/$d/res")
    p=$(grep -o 'package="[^"]*"' "$t/$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pk+=("$p")
  done
  mkdir -p "$t/generated-sources/aapt"
  aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pk[*]}")" -J "$t/generated-sources/aapt" -F "$t/resources.ap_" ;;
esac
