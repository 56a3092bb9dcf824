#!/usr/bin/env bash
# Unpacks each AAR in target/aars: its classes.jar into target/classes, its res/ to aapt,
# then writes the R classes (app, app's other R packages, each AAR's package) and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/aar" "$T/generated-sources/r"
pkgs="cn.pelvolix.search:com.obraren.tool.base"
resargs=()
for aar in "$T"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../../aars/$name.aar")
    if [ -f "$dir/classes.jar" ]; then (cd "$T/classes" && jar xf "../aar/$name/classes.jar"); fi
    if [ -f "$dir/res/values/values.xml" ]; then
      sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
        -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' "$dir/res/values/values.xml"
    fi
  fi
  # the support library is here for its classes only: its resources clash with androidx's
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [[ "$name" != support-* ]]; then
    resargs+=(-S "$dir/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
rm -f "$T/classes/META-INF/"*.kotlin_module 2>/dev/null || true
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
