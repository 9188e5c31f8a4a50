#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): unpacks the AARs' classes, gathers the app's and
# the AARs' resources, fixes what Debian's aapt v1 cannot read, and makes R and the resource APK.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
rm -rf $T/res && mkdir -p $T/res

libs=()
for aar in $T/aar/*.aar $T/aar-test/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  case "$aar" in $T/aar-test/*) [ -e "$T/aar/$name.aar" ] && continue; dest=$T/test-classes ;; *) dest=$T/classes ;; esac
  x=$T/aar-x/$name
  if [ ! -d "$x" ]; then
    mkdir -p "$x" && unzip -qo "$aar" -d "$x"
    [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d "$dest" -x 'META-INF/*'
    for j in "$x"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/*'; done
  fi
  [ "$dest" = $T/classes ] || continue
  if [ -d "$x/res" ]; then cp -r "$x/res" "$T/res/$name"; libs+=("$name"); fi
done
cp -r src/main/res $T/res/app

# What aapt v1 cannot read, fixed in the copies.
find $T/res -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
  -e 's/<id name=/<item type="id" name=/g' \
  -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
  -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g'
find $T/res -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -e 's/"@id\//"@+id\//g'
navs=()
for d in $T/res/*/navigation; do
  [ -d "$d" ] || continue
  mkdir -p "$d/../xml" && for f in "$d"/*.xml; do navs+=("$(basename "$f" .xml)"); mv "$f" "$d/../xml/"; done
  rmdir "$d"
done
{ grep -rl '@navigation/' $T/res || true; } | xargs -r sed -i 's/@navigation\//@xml\//g'

args=(-S $T/res/app)
pkgs=()
for n in "${libs[@]}"; do
  args+=(-S "$T/res/$n")
  x=$T/aar-x/$n
  if [ -s "$x/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    pkgs+=("$p")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${args[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/app.ap_

# R.navigation: the graphs moved to res/xml keep their R.navigation names.
if [ ${#navs[@]} -gt 0 ]; then
  R=$T/generated-sources/r/com/cyneno/spotlite/R.java
  {
    echo "    public static final class navigation {"
    for n in "${navs[@]}"; do echo "        public static final int $n = R.xml.$n;"; done
    echo "    }"
    echo "}"
  } > $T/nav.part
  sed -i '$ d' "$R" && cat $T/nav.part >> "$R"
fi
